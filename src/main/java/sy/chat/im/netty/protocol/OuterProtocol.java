package sy.chat.im.netty.protocol;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;


public  final class OuterProtocol {
    public static Descriptors.Descriptor getAuthenticationInformDescriptor() {
        return internal_static_proto_AuthenticationInform_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getAuthenticationInformFieldAccessorTable() {
        return internal_static_proto_AuthenticationInform_fieldAccessorTable;
    }

    public static Descriptors.Descriptor getAuthenticationDescriptor() {
        return internal_static_proto_Authentication_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getAuthenticationFieldAccessorTable() {
        return internal_static_proto_Authentication_fieldAccessorTable;
    }

    public static Descriptors.Descriptor getNotifyDescriptor() {
        return internal_static_proto_Notify_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getNotifyFieldAccessorTable() {
        return internal_static_proto_Notify_fieldAccessorTable;
    }

    public enum Type implements ProtocolMessageEnum {
        ACK(0),
        MESSAGE(1),
        LOGIN(2),
        NOTIFY(3),
        UNRECOGNIZED(-1),
        ;

        public static final int ACK_VALUE = 0;
        public static final int LOGIN_VALUE = 2;
        public static final int MESSAGE_VALUE = 1;
        public static final int NOTIFY_VALUE = 3;

        Type(int number) {
            this.value = number;
        }

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static Type valueOf(int value) {
            return forNumber(value);
        }
        public static Type forNumber(int value) {
            switch (value) {
                case 0: return ACK;
                case 1: return MESSAGE;
                case 2: return LOGIN;
                case 3: return NOTIFY;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<Type>
        internalGetValueMap() {
            return internalValueMap;
        }
        private static final Internal.EnumLiteMap<
                Type> internalValueMap =
                new Internal.EnumLiteMap<Type>() {
                    public Type findValueByNumber(int number) {
                        return Type.forNumber(number);
                    }
                };

        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            if (this == UNRECOGNIZED) {
                throw new IllegalStateException(
                        "Can't get the descriptor of an unrecognized enum value.");
            }
            return getDescriptor().getValues().get(ordinal());
        }
        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            return OuterProtocol.getDescriptor().getEnumTypes().get(1);
        }

        private static final Type[] VALUES = values();

        public static Type valueOf(
                Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        private final int value;
    }

    /**
     * Protobuf enum {@code proto.AuthenticationResultType}
     */
    public enum AuthenticationResultType implements ProtocolMessageEnum {
        SUCCESS(0),
        FAIL(1),
        FORCED_OFFLINE(2),
        RESTRICTED(3),
        UNRECOGNIZED(-1),
        ;

        public static final int FAIL_VALUE = 1;
        public static final int FORCED_OFFLINE_VALUE = 2;
        public static final int RESTRICTED_VALUE = 3;
        public static final int SUCCESS_VALUE = 0;

        AuthenticationResultType(int number) {
            this.value = number;
        }

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static AuthenticationResultType valueOf(int value) {
            return forNumber(value);
        }
        public static AuthenticationResultType forNumber(int value) {
            switch (value) {
                case 0: return SUCCESS;
                case 1: return FAIL;
                case 2: return FORCED_OFFLINE;
                case 3: return RESTRICTED;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<AuthenticationResultType>
        internalGetValueMap() {
            return internalValueMap;
        }
        private static final Internal.EnumLiteMap<
                AuthenticationResultType> internalValueMap =
                new Internal.EnumLiteMap<AuthenticationResultType>() {
                    public AuthenticationResultType findValueByNumber(int number) {
                        return AuthenticationResultType.forNumber(number);
                    }
                };

        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            if (this == UNRECOGNIZED) {
                throw new IllegalStateException(
                        "Can't get the descriptor of an unrecognized enum value.");
            }
            return getDescriptor().getValues().get(ordinal());
        }
        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            return OuterProtocol.getDescriptor().getEnumTypes().get(0);
        }

        private static final AuthenticationResultType[] VALUES = values();

        public static AuthenticationResultType valueOf(
                Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        private final int value;
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    private static final Descriptors.Descriptor
            internal_static_proto_Protocol_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_proto_Protocol_fieldAccessorTable;
    private static final Descriptors.Descriptor
            internal_static_proto_Authentication_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_proto_Authentication_fieldAccessorTable;
    private static final Descriptors.Descriptor
            internal_static_proto_AuthenticationInform_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_proto_AuthenticationInform_fieldAccessorTable;
    private static final Descriptors.Descriptor
            internal_static_proto_Notify_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_proto_Notify_fieldAccessorTable;

    public static Descriptors.Descriptor
    getProtocolDescriptor() {
        return internal_static_proto_Protocol_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable
    getProtocolFieldAccessorTable() {
        return internal_static_proto_Protocol_fieldAccessorTable;
    }

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    private static Descriptors.FileDescriptor
            descriptor;
    static {
        String[] descriptorData = {
                "\n\u0013OuterProtocol.proto\u0012\u0005proto\"\u00e2\u0001\n\bProtocol\u0012\u0019\n\u0004type\u0018\u0001 \u0001(\u000e2\u000b.proto.Type\u0012\u0011\n\trequestId\u0018\u0002 \u0001(\t\u0012\u000e\n\u0004data\u0018\u0003 \u0001(\fH\0\u0012/\n\u000eauthentication\u0018\u0005 \u0001(\u000b2\u0015.proto.AuthenticationH\0\u0012;\n\u0014authenticationInform\u0018\u0006 \u0001(\u000b2\u001b.proto.AuthenticationInformH\0\u0012\u001f\n\u0006notify\u0018\u0007 \u0001(\u000b2\r.proto.NotifyH\0B\t\n\u0007content\"\u0095\u0001\n\u000eAuthentication\u0012\r\n\u0005token\u0018\u0001 \u0001(\t\u0012\r\n\u0005appId\u0018\u0002 \u0001(\t\u0012\u0011\n\tdeiceType\u0018\u0003 \u0001(\u0011\u0012\u0016\n\u000eregistrationId\u0018\u0004 \u0001(\t\u0012\u0011\n\tphoneType\u0018\u0005 \u0001(\t\u0012\u0012\n\nsdkVersion\u0018\u0006 \u0001(\t\u0012\u0013\n\u000bisAutoLogin\u0018\u0007 \u0001(\b\"U\n\u0014AuthenticationInform\u0012/\n\u0006result\u0018\u0001 \u0001(\u000e2\u001f.proto.AuthenticationResultType\u0012\f\n\u0004time\u0018\u0002 \u0001(\u0012\"\u001b\n\u0006Notify\u0012\u0011\n\tsessionId\u0018\u0001 \u0001(\t*U\n\u0018AuthenticationResultType\u0012\u000b\n\u0007SUCCESS\u0010\0\u0012\b\n\u0004FAIL\u0010\u0001\u0012\u0012\n\u000eFORCED_OFFLINE\u0010\u0002\u0012\u000e\n\nRESTRICTED\u0010\u0003*3\n\u0004Type\u0012\u0007\n\u0003ACK\u0010\0\u0012\u000b\n\u0007MESSAGE\u0010\u0001\u0012\t\n\u0005LOGIN\u0010\u0002\u0012\n\n\u0006NOTIFY\u0010\u0003B4\n!com.websiyu.im.sdk.user.api.nettyB\rOuterProtocolP\0b\u0006proto3"
        };
        descriptor = Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[] {
                        });
        internal_static_proto_Protocol_descriptor =
                getDescriptor().getMessageTypes().get(0);
        internal_static_proto_Protocol_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_proto_Protocol_descriptor,
                new String[] { "Type", "RequestId", "Data", "Authentication", "AuthenticationInform", "Notify", "Content", });
        internal_static_proto_Authentication_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_proto_Authentication_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_proto_Authentication_descriptor,
                new String[] { "Token", "AppId", "DeiceType", "RegistrationId", "PhoneType", "SdkVersion", "IsAutoLogin", });
        internal_static_proto_AuthenticationInform_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_proto_AuthenticationInform_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_proto_AuthenticationInform_descriptor,
                new String[] { "Result", "Time", });
        internal_static_proto_Notify_descriptor =
                getDescriptor().getMessageTypes().get(3);
        internal_static_proto_Notify_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_proto_Notify_descriptor,
                new String[] { "SessionId", });
    }

    private OuterProtocol() {}
    public interface ProtocolOrBuilder extends
            MessageOrBuilder {


        /**
         * <code>.proto.Type type = 1;</code>
         * @return The enum numeric value on the wire for type.
         */
        int getTypeValue();
        /**
         * <code>.proto.Type type = 1;</code>
         * @return The type.
         */
        Type getType();

        /**
         * <code>string requestId = 2;</code>
         * @return The requestId.
         */
        String getRequestId();
        /**
         * <code>string requestId = 2;</code>
         * @return The bytes for requestId.
         */
        ByteString
        getRequestIdBytes();

        /**
         * <code>bytes data = 3;</code>
         * @return Whether the data field is set.
         */
        boolean hasData();
        /**
         * <code>bytes data = 3;</code>
         * @return The data.
         */
        ByteString getData();

        /**
         * <code>.proto.Authentication authentication = 5;</code>
         * @return Whether the authentication field is set.
         */
        boolean hasAuthentication();
        /**
         * <code>.proto.Authentication authentication = 5;</code>
         * @return The authentication.
         */
        Authentication getAuthentication();
        /**
         * <code>.proto.Authentication authentication = 5;</code>
         */
        AuthenticationOrBuilder getAuthenticationOrBuilder();

        /**
         * <code>.proto.AuthenticationInform authenticationInform = 6;</code>
         * @return Whether the authenticationInform field is set.
         */
        boolean hasAuthenticationInform();
        /**
         * <code>.proto.AuthenticationInform authenticationInform = 6;</code>
         * @return The authenticationInform.
         */
        AuthenticationInform getAuthenticationInform();
        /**
         * <code>.proto.AuthenticationInform authenticationInform = 6;</code>
         */
        AuthenticationInformOrBuilder getAuthenticationInformOrBuilder();

        /**
         * <code>.proto.Notify notify = 7;</code>
         * @return Whether the notify field is set.
         */
        boolean hasNotify();
        /**
         * <code>.proto.Notify notify = 7;</code>
         * @return The notify.
         */
        Notify getNotify();
        /**
         * <code>.proto.Notify notify = 7;</code>
         */
        NotifyOrBuilder getNotifyOrBuilder();

        Protocol.ContentCase getContentCase();
    }
    /**
     * Protobuf type {@code proto.Protocol}
     */
    public  static final class Protocol extends GeneratedMessageV3 implements ProtocolOrBuilder {

        public static final int TYPE_FIELD_NUMBER = 1;

        public static final int REQUESTID_FIELD_NUMBER = 2;

        public static final int DATA_FIELD_NUMBER = 3;

        public static final int AUTHENTICATION_FIELD_NUMBER = 5;

        public static final int AUTHENTICATIONINFORM_FIELD_NUMBER = 6;

        public static final int NOTIFY_FIELD_NUMBER = 7;
        private static final long serialVersionUID = 0L;

        private Protocol(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.contentCase_ = 0;
            this.type_ = 0;
            this.requestId_ = "";
        }

        public static Protocol.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Protocol parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Protocol parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Protocol.Builder newBuilder(Protocol prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Protocol parseFrom(ByteBuffer data,
                                         ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Protocol parseDelimitedFrom(InputStream input,
                                                  ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Protocol parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Protocol parseFrom(ByteString data,
                                         ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Protocol parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Protocol parseFrom(byte[] data,
                                         ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Protocol parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Protocol parseFrom(InputStream input,
                                         ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Protocol parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Protocol parseFrom(CodedInputStream input,
                                         ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Parser<Protocol> parser() {
            return PARSER;
        }

        @Override
        public Protocol getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private Protocol() {
            this.contentCase_ = 0;
            this.type_ = 0;
            this.requestId_ = "";
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return getProtocolDescriptor();
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return OuterProtocol.getProtocolFieldAccessorTable()
                    .ensureFieldAccessorsInitialized(
                            Protocol.class, Protocol.Builder.class);
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
            return new Protocol();
        }

        private int contentCase_;
        private Object content_;
        public enum ContentCase
                implements Internal.EnumLite,
                AbstractMessageLite.InternalOneOfEnum {
            DATA(3),
            AUTHENTICATION(5),
            AUTHENTICATIONINFORM(6),
            NOTIFY(7),
            CONTENT_NOT_SET(0);
            private final int value;
            ContentCase(int value) {
                this.value = value;
            }
            /**
             * @param value The number of the enum to look for.
             * @return The enum associated with the given number.
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @java.lang.Deprecated
            public static ContentCase valueOf(int value) {
                return forNumber(value);
            }

            public static ContentCase forNumber(int value) {
                switch (value) {
                    case 3: return DATA;
                    case 5: return AUTHENTICATION;
                    case 6: return AUTHENTICATIONINFORM;
                    case 7: return NOTIFY;
                    case 0: return CONTENT_NOT_SET;
                    default: return null;
                }
            }
            @Override
            public int getNumber() {
                return this.value;
            }
        };

        public ContentCase
        getContentCase() {
            return ContentCase.forNumber(
                    contentCase_);
        }

        private int type_;
        /**
         * <code>.proto.Type type = 1;</code>
         * @return The enum numeric value on the wire for type.
         */
        @Override public int getTypeValue() {
            return type_;
        }
        /**
         * <code>.proto.Type type = 1;</code>
         * @return The type.
         */
        @Override public Type getType() {
            Type result = Type.forNumber(type_);
            return result == null ? Type.UNRECOGNIZED : result;
        }

        private volatile Object requestId_;
        /**
         * <code>string requestId = 2;</code>
         * @return The requestId.
         */
        @Override
        public String getRequestId() {
            Object ref = requestId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                requestId_ = s;
                return s;
            }
        }
        /**
         * <code>string requestId = 2;</code>
         * @return The bytes for requestId.
         */
        @Override
        public ByteString
        getRequestIdBytes() {
            Object ref = requestId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                requestId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>bytes data = 3;</code>
         * @return Whether the data field is set.
         */
        @Override
        public boolean hasData() {
            return contentCase_ == 3;
        }
        /**
         * <code>bytes data = 3;</code>
         * @return The data.
         */
        @Override
        public ByteString getData() {
            if (contentCase_ == 3) {
                return (ByteString) content_;
            }
            return ByteString.EMPTY;
        }

        /**
         * <code>.proto.Authentication authentication = 5;</code>
         * @return Whether the authentication field is set.
         */
        @Override
        public boolean hasAuthentication() {
            return contentCase_ == 5;
        }
        /**
         * <code>.proto.Authentication authentication = 5;</code>
         * @return The authentication.
         */
        @Override
        public Authentication getAuthentication() {
            if (contentCase_ == 5) {
                return (Authentication) content_;
            }
            return Authentication.getDefaultInstance();
        }
        /**
         * <code>.proto.Authentication authentication = 5;</code>
         */
        @Override
        public AuthenticationOrBuilder getAuthenticationOrBuilder() {
            if (contentCase_ == 5) {
                return (Authentication) content_;
            }
            return Authentication.getDefaultInstance();
        }

        /**
         * <code>.proto.AuthenticationInform authenticationInform = 6;</code>
         * @return Whether the authenticationInform field is set.
         */
        @Override
        public boolean hasAuthenticationInform() {
            return contentCase_ == 6;
        }
        /**
         * <code>.proto.AuthenticationInform authenticationInform = 6;</code>
         * @return The authenticationInform.
         */
        @Override
        public AuthenticationInform getAuthenticationInform() {
            if (contentCase_ == 6) {
                return (AuthenticationInform) content_;
            }
            return AuthenticationInform.getDefaultInstance();
        }
        /**
         * <code>.proto.AuthenticationInform authenticationInform = 6;</code>
         */
        @Override
        public AuthenticationInformOrBuilder getAuthenticationInformOrBuilder() {
            if (contentCase_ == 6) {
                return (AuthenticationInform) content_;
            }
            return AuthenticationInform.getDefaultInstance();
        }

        /**
         * <code>.proto.Notify notify = 7;</code>
         * @return Whether the notify field is set.
         */
        @Override
        public boolean hasNotify() {
            return contentCase_ == 7;
        }
        /**
         * <code>.proto.Notify notify = 7;</code>
         * @return The notify.
         */
        @Override
        public Notify getNotify() {
            if (contentCase_ == 7) {
                return (Notify) content_;
            }
            return Notify.getDefaultInstance();
        }
        /**
         * <code>.proto.Notify notify = 7;</code>
         */
        @Override
        public NotifyOrBuilder getNotifyOrBuilder() {
            if (contentCase_ == 7) {
                return (Notify) content_;
            }
            return Notify.getDefaultInstance();
        }

        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (type_ != Type.ACK.getNumber()) {
                output.writeEnum(1, type_);
            }
            if (!GeneratedMessageV3.isStringEmpty(requestId_)) {
                GeneratedMessageV3.writeString(output, 2, requestId_);
            }
            if (contentCase_ == 3) {
                output.writeBytes(
                        3, (ByteString)((contentCase_ == 3) ? content_ : ByteString.EMPTY));
            }
            if (contentCase_ == 5) {
                output.writeMessage(5, (Authentication) ((contentCase_ == 5) ? content_ : Authentication.getDefaultInstance()));
            }
            if (contentCase_ == 6) {
                output.writeMessage(6, (AuthenticationInform) ((contentCase_ == 6) ? content_ : AuthenticationInform.getDefaultInstance()));
            }
            if (contentCase_ == 7) {
                output.writeMessage(7, (Notify) ((contentCase_ == 7) ? content_ : Notify.getDefaultInstance()));
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (type_ != Type.ACK.getNumber()) {
                size += CodedOutputStream.computeEnumSize(1, type_);
            }
            if (!GeneratedMessageV3.isStringEmpty(requestId_)) {
                size += GeneratedMessageV3.computeStringSize(2, requestId_);
            }
            if (contentCase_ == 3) {
                size += CodedOutputStream
                        .computeBytesSize(
                                3, (ByteString)((contentCase_ == 3) ? content_ : ByteString.EMPTY));
            }
            if (contentCase_ == 5) {
                size += CodedOutputStream.computeMessageSize(5, (Authentication) ((contentCase_ == 5) ? content_ : Authentication.getDefaultInstance()));
            }
            if (contentCase_ == 6) {
                size += CodedOutputStream.computeMessageSize(6, (AuthenticationInform) ((contentCase_ == 6) ? content_ : AuthenticationInform.getDefaultInstance()));
            }
            if (contentCase_ == 7) {
                size += CodedOutputStream.computeMessageSize(7, (Notify) ((contentCase_ == 7) ? content_ : Notify.getDefaultInstance()));
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Protocol)) {
                return super.equals(obj);
            }
            Protocol other = (Protocol) obj;

            if (type_ != other.type_) return false;
            if (!getRequestId()
                    .equals(other.getRequestId())) return false;
            if (!getContentCase().equals(other.getContentCase())) return false;
            switch (contentCase_) {
                case 3:
                    if (!getData()
                            .equals(other.getData())) return false;
                    break;
                case 5:
                    if (!getAuthentication()
                            .equals(other.getAuthentication())) return false;
                    break;
                case 6:
                    if (!getAuthenticationInform()
                            .equals(other.getAuthenticationInform())) return false;
                    break;
                case 7:
                    if (!getNotify()
                            .equals(other.getNotify())) return false;
                    break;
                case 0:
                default:
            }
            if (!getUnknownFields().equals(other.getUnknownFields())) return false;
            return true;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + TYPE_FIELD_NUMBER;
            hash = (53 * hash) + type_;
            hash = (37 * hash) + REQUESTID_FIELD_NUMBER;
            hash = (53 * hash) + getRequestId().hashCode();
            switch (contentCase_) {
                case 3:
                    hash = (37 * hash) + DATA_FIELD_NUMBER;
                    hash = (53 * hash) + getData().hashCode();
                    break;
                case 5:
                    hash = (37 * hash) + AUTHENTICATION_FIELD_NUMBER;
                    hash = (53 * hash) + getAuthentication().hashCode();
                    break;
                case 6:
                    hash = (37 * hash) + AUTHENTICATIONINFORM_FIELD_NUMBER;
                    hash = (53 * hash) + getAuthenticationInform().hashCode();
                    break;
                case 7:
                    hash = (37 * hash) + NOTIFY_FIELD_NUMBER;
                    hash = (53 * hash) + getNotify().hashCode();
                    break;
            }
            hash = (29 * hash) + getUnknownFields().hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public Protocol.Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            Protocol.Builder builder = new Protocol.Builder(parent);
            return builder;
        }

        private static final Protocol DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Protocol();
        }


        public static Protocol getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final Parser<Protocol>
                PARSER = new AbstractParser<Protocol>() {
            @Override
            public Protocol parsePartialFrom(CodedInputStream input,
                                             ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                Builder builder = newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };

        @Override
        public Parser<Protocol> getParserForType() {
            return PARSER;
        }

        /**
         * Protobuf type {@code proto.Protocol}
         */
        public  static final class Builder extends
                GeneratedMessageV3.Builder<Protocol.Builder> implements
                ProtocolOrBuilder {
            private int contentCase_ = 0;
            private Object content_;
            private int bitField0_;

            private int type_ = 0;
            private Object requestId_ = "";
            private SingleFieldBuilderV3<
                    Authentication, Authentication.Builder, AuthenticationOrBuilder>
                    authenticationBuilder_;
            private SingleFieldBuilderV3<
                    AuthenticationInform, AuthenticationInform.Builder, AuthenticationInformOrBuilder>
                    authenticationInformBuilder_;
            private SingleFieldBuilderV3<
                    Notify, Notify.Builder, NotifyOrBuilder>
                    notifyBuilder_;

            public static final Descriptors.Descriptor getDescriptor() {
                return getProtocolDescriptor();
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return getProtocolDescriptor();
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return getProtocolFieldAccessorTable()
                        .ensureFieldAccessorsInitialized(
                                Protocol.class, Protocol.Builder.class);
            }

            private Builder() {
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                type_ = 0;
                requestId_ = "";
                if (authenticationBuilder_ != null) {
                    authenticationBuilder_.clear();
                }
                if (authenticationInformBuilder_ != null) {
                    authenticationInformBuilder_.clear();
                }
                if (notifyBuilder_ != null) {
                    notifyBuilder_.clear();
                }
                contentCase_ = 0;
                content_ = null;
                return this;
            }

            @Override
            public Protocol getDefaultInstanceForType() {
                return Protocol.getDefaultInstance();
            }

            @Override
            public Protocol build() {
                Protocol result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public Protocol buildPartial() {
                Protocol result = new Protocol(this);
                if (bitField0_ != 0) {
                    buildPartial0(result);
                }
                buildPartialOneofs(result);
                onBuilt();
                return result;
            }

            private void buildPartial0(Protocol result) {
                int from_bitField0_ = bitField0_;
                if (((from_bitField0_ & 0x00000001) != 0)) {
                    result.type_ = type_;
                }
                if (((from_bitField0_ & 0x00000002) != 0)) {
                    result.requestId_ = requestId_;
                }
            }

            private void buildPartialOneofs(Protocol result) {
                result.contentCase_ = contentCase_;
                result.content_ = this.content_;
                if (contentCase_ == 5 &&
                        authenticationBuilder_ != null) {
                    result.content_ = authenticationBuilder_.build();
                }
                if (contentCase_ == 6 &&
                        authenticationInformBuilder_ != null) {
                    result.content_ = authenticationInformBuilder_.build();
                }
                if (contentCase_ == 7 &&
                        notifyBuilder_ != null) {
                    result.content_ = notifyBuilder_.build();
                }
            }

            @Override
            public Builder clone() {
                return super.clone();
            }
            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            @Override
            public final Builder setUnknownFields(
                    UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }
            @Override
            public final Builder mergeUnknownFields(
                    UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof Protocol) {
                    return mergeFrom((Protocol)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(Protocol other) {
                if (other == Protocol.getDefaultInstance()) return this;
                if (other.type_ != 0) {
                    setTypeValue(other.getTypeValue());
                }
                if (!other.getRequestId().isEmpty()) {
                    requestId_ = other.requestId_;
                    bitField0_ |= 0x00000002;
                    onChanged();
                }
                switch (other.getContentCase()) {
                    case DATA: {
                        setData(other.getData());
                        break;
                    }
                    case AUTHENTICATION: {
                        mergeAuthentication(other.getAuthentication());
                        break;
                    }
                    case AUTHENTICATIONINFORM: {
                        mergeAuthenticationInform(other.getAuthenticationInform());
                        break;
                    }
                    case NOTIFY: {
                        mergeNotify(other.getNotify());
                        break;
                    }
                    case CONTENT_NOT_SET: {
                        break;
                    }
                }
                this.mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                type_ = input.readEnum();
                                bitField0_ |= 0x00000001;
                                break;
                            } // case 8
                            case 18: {
                                requestId_ = input.readStringRequireUtf8();
                                bitField0_ |= 0x00000002;
                                break;
                            } // case 18
                            case 26: {
                                content_ = input.readBytes();
                                contentCase_ = 3;
                                break;
                            } // case 26
                            case 42: {
                                input.readMessage(
                                        getAuthenticationFieldBuilder().getBuilder(),
                                        extensionRegistry);
                                contentCase_ = 5;
                                break;
                            } // case 42
                            case 50: {
                                input.readMessage(
                                        getAuthenticationInformFieldBuilder().getBuilder(),
                                        extensionRegistry);
                                contentCase_ = 6;
                                break;
                            } // case 50
                            case 58: {
                                input.readMessage(
                                        getNotifyFieldBuilder().getBuilder(),
                                        extensionRegistry);
                                contentCase_ = 7;
                                break;
                            } // case 58
                            default: {
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            } // default:
                        } // switch (tag)
                    } // while (!done)
                } catch (InvalidProtocolBufferException e) {
                    throw e.unwrapIOException();
                } finally {
                    onChanged();
                } // finally
                return this;
            }

            public ContentCase
            getContentCase() {
                return ContentCase.forNumber(
                        contentCase_);
            }

            public Builder clearContent() {
                contentCase_ = 0;
                content_ = null;
                onChanged();
                return this;
            }


            /**
             * <code>.proto.Type type = 1;</code>
             * @return The enum numeric value on the wire for type.
             */
            @Override public int getTypeValue() {
                return type_;
            }
            /**
             * <code>.proto.Type type = 1;</code>
             * @param value The enum numeric value on the wire for type to set.
             * @return This builder for chaining.
             */
            public Builder setTypeValue(int value) {
                type_ = value;
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }
            /**
             * <code>.proto.Type type = 1;</code>
             * @return The type.
             */
            @Override
            public Type getType() {
                Type result = Type.forNumber(type_);
                return result == null ? Type.UNRECOGNIZED : result;
            }
            /**
             * <code>.proto.Type type = 1;</code>
             * @param value The type to set.
             * @return This builder for chaining.
             */
            public Builder setType(Type value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                type_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * <code>.proto.Type type = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearType() {
                bitField0_ = (bitField0_ & ~0x00000001);
                type_ = 0;
                onChanged();
                return this;
            }

            /**
             * <code>string requestId = 2;</code>
             * @return The requestId.
             */
            public String getRequestId() {
                Object ref = requestId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    requestId_ = bs.toStringUtf8();
                    return (String) requestId_;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string requestId = 2;</code>
             * @return The bytes for requestId.
             */
            public ByteString
            getRequestIdBytes() {
                Object ref = requestId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    requestId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string requestId = 2;</code>
             * @param value The requestId to set.
             * @return This builder for chaining.
             */
            public Builder setRequestId(
                    String value) {
                if (value == null) { throw new NullPointerException(); }
                requestId_ = value;
                bitField0_ |= 0x00000002;
                onChanged();
                return this;
            }
            /**
             * <code>string requestId = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearRequestId() {
                requestId_ = getDefaultInstance().getRequestId();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
                return this;
            }
            /**
             * <code>string requestId = 2;</code>
             * @param value The bytes for requestId to set.
             * @return This builder for chaining.
             */
            public Builder setRequestIdBytes(
                    ByteString value) {
                if (value == null) { throw new NullPointerException(); }
                AbstractMessageLite.checkByteStringIsUtf8(value);
                requestId_ = value;
                bitField0_ |= 0x00000002;
                onChanged();
                return this;
            }

            /**
             * <code>bytes data = 3;</code>
             * @return Whether the data field is set.
             */
            public boolean hasData() {
                return contentCase_ == 3;
            }
            /**
             * <code>bytes data = 3;</code>
             * @return The data.
             */
            public ByteString getData() {
                if (contentCase_ == 3) {
                    return (ByteString) content_;
                }
                return ByteString.EMPTY;
            }

            /**
             * <code>bytes data = 3;</code>
             * @param value The data to set.
             * @return This builder for chaining.
             */
            public Builder setData(ByteString value) {
                if (value == null) { throw new NullPointerException(); }
                contentCase_ = 3;
                content_ = value;
                onChanged();
                return this;
            }

            public Builder clearData() {
                if (contentCase_ == 3) {
                    contentCase_ = 0;
                    content_ = null;
                    onChanged();
                }
                return this;
            }

            /**
             * <code>.proto.Authentication authentication = 5;</code>
             * @return Whether the authentication field is set.
             */
            @Override
            public boolean hasAuthentication() {
                return contentCase_ == 5;
            }
            /**
             * <code>.proto.Authentication authentication = 5;</code>
             * @return The authentication.
             */
            @Override
            public Authentication getAuthentication() {
                if (authenticationBuilder_ == null) {
                    if (contentCase_ == 5) {
                        return (Authentication) content_;
                    }
                    return Authentication.getDefaultInstance();
                } else {
                    if (contentCase_ == 5) {
                        return authenticationBuilder_.getMessage();
                    }
                    return Authentication.getDefaultInstance();
                }
            }
            /**
             * <code>.proto.Authentication authentication = 5;</code>
             */
            public Builder setAuthentication(Authentication value) {
                if (authenticationBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    content_ = value;
                    onChanged();
                } else {
                    authenticationBuilder_.setMessage(value);
                }
                contentCase_ = 5;
                return this;
            }
            /**
             * <code>.proto.Authentication authentication = 5;</code>
             */
            public Builder setAuthentication(
                    Authentication.Builder builderForValue) {
                if (authenticationBuilder_ == null) {
                    content_ = builderForValue.build();
                    onChanged();
                } else {
                    authenticationBuilder_.setMessage(builderForValue.build());
                }
                contentCase_ = 5;
                return this;
            }
            /**
             * <code>.proto.Authentication authentication = 5;</code>
             */

            public Builder mergeAuthentication(Authentication value) {
                if (authenticationBuilder_ == null) {
                    if (contentCase_ == 5 &&
                            content_ != Authentication.getDefaultInstance()) {
                        content_ = Authentication.newBuilder((Authentication) content_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        content_ = value;
                    }
                    onChanged();
                } else {
                    if (contentCase_ == 5) {
                        authenticationBuilder_.mergeFrom(value);
                    } else {
                        authenticationBuilder_.setMessage(value);
                    }
                }
                contentCase_ = 5;
                return this;
            }
            /**
             * <code>.proto.Authentication authentication = 5;</code>
             */
            public Builder clearAuthentication() {
                if (authenticationBuilder_ == null) {
                    if (contentCase_ == 5) {
                        contentCase_ = 0;
                        content_ = null;
                        onChanged();
                    }
                } else {
                    if (contentCase_ == 5) {
                        contentCase_ = 0;
                        content_ = null;
                    }
                    authenticationBuilder_.clear();
                }
                return this;
            }
            /**
             * <code>.proto.Authentication authentication = 5;</code>
             */
            public Authentication.Builder getAuthenticationBuilder() {
                return getAuthenticationFieldBuilder().getBuilder();
            }
            /**
             * <code>.proto.Authentication authentication = 5;</code>
             */
            @Override
            public AuthenticationOrBuilder getAuthenticationOrBuilder() {
                if ((contentCase_ == 5) && (authenticationBuilder_ != null)) {
                    return authenticationBuilder_.getMessageOrBuilder();
                } else {
                    if (contentCase_ == 5) {
                        return (Authentication) content_;
                    }
                    return Authentication.getDefaultInstance();
                }
            }
            /**
             * <code>.proto.Authentication authentication = 5;</code>
             */
            private SingleFieldBuilderV3<
                    Authentication, Authentication.Builder, AuthenticationOrBuilder>
            getAuthenticationFieldBuilder() {
                if (authenticationBuilder_ == null) {
                    if (!(contentCase_ == 5)) {
                        content_ = Authentication.getDefaultInstance();
                    }
                    authenticationBuilder_ = new SingleFieldBuilderV3<
                            Authentication, Authentication.Builder, AuthenticationOrBuilder>(
                            (Authentication) content_,
                            getParentForChildren(),
                            isClean());
                    content_ = null;
                }
                contentCase_ = 5;
                onChanged();
                return authenticationBuilder_;
            }

            /**
             * <code>.proto.AuthenticationInform authenticationInform = 6;</code>
             * @return Whether the authenticationInform field is set.
             */
            @Override
            public boolean hasAuthenticationInform() {
                return contentCase_ == 6;
            }
            /**
             * <code>.proto.AuthenticationInform authenticationInform = 6;</code>
             * @return The authenticationInform.
             */
            @Override
            public AuthenticationInform getAuthenticationInform() {
                if (authenticationInformBuilder_ == null) {
                    if (contentCase_ == 6) {
                        return (AuthenticationInform) content_;
                    }
                    return AuthenticationInform.getDefaultInstance();
                } else {
                    if (contentCase_ == 6) {
                        return authenticationInformBuilder_.getMessage();
                    }
                    return AuthenticationInform.getDefaultInstance();
                }
            }
            /**
             * <code>.proto.AuthenticationInform authenticationInform = 6;</code>
             */
            public Builder setAuthenticationInform(AuthenticationInform value) {
                if (authenticationInformBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    content_ = value;
                    onChanged();
                } else {
                    authenticationInformBuilder_.setMessage(value);
                }
                contentCase_ = 6;
                return this;
            }
            /**
             * <code>.proto.AuthenticationInform authenticationInform = 6;</code>
             */
            public Builder setAuthenticationInform(
                    AuthenticationInform.Builder builderForValue) {
                if (authenticationInformBuilder_ == null) {
                    content_ = builderForValue.build();
                    onChanged();
                } else {
                    authenticationInformBuilder_.setMessage(builderForValue.build());
                }
                contentCase_ = 6;
                return this;
            }
            /**
             * <code>.proto.AuthenticationInform authenticationInform = 6;</code>
             */

            public Builder mergeAuthenticationInform(AuthenticationInform value) {
                if (authenticationInformBuilder_ == null) {
                    if (contentCase_ == 6 &&
                            content_ != AuthenticationInform.getDefaultInstance()) {
                        content_ = AuthenticationInform.newBuilder((AuthenticationInform) content_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        content_ = value;
                    }
                    onChanged();
                } else {
                    if (contentCase_ == 6) {
                        authenticationInformBuilder_.mergeFrom(value);
                    } else {
                        authenticationInformBuilder_.setMessage(value);
                    }
                }
                contentCase_ = 6;
                return this;
            }
            /**
             * <code>.proto.AuthenticationInform authenticationInform = 6;</code>
             */
            public Builder clearAuthenticationInform() {
                if (authenticationInformBuilder_ == null) {
                    if (contentCase_ == 6) {
                        contentCase_ = 0;
                        content_ = null;
                        onChanged();
                    }
                } else {
                    if (contentCase_ == 6) {
                        contentCase_ = 0;
                        content_ = null;
                    }
                    authenticationInformBuilder_.clear();
                }
                return this;
            }
            /**
             * <code>.proto.AuthenticationInform authenticationInform = 6;</code>
             */
            public AuthenticationInform.Builder getAuthenticationInformBuilder() {
                return getAuthenticationInformFieldBuilder().getBuilder();
            }
            /**
             * <code>.proto.AuthenticationInform authenticationInform = 6;</code>
             */
            @Override
            public AuthenticationInformOrBuilder getAuthenticationInformOrBuilder() {
                if ((contentCase_ == 6) && (authenticationInformBuilder_ != null)) {
                    return authenticationInformBuilder_.getMessageOrBuilder();
                } else {
                    if (contentCase_ == 6) {
                        return (AuthenticationInform) content_;
                    }
                    return AuthenticationInform.getDefaultInstance();
                }
            }
            /**
             * <code>.proto.AuthenticationInform authenticationInform = 6;</code>
             */
            private SingleFieldBuilderV3<
                    AuthenticationInform, AuthenticationInform.Builder, AuthenticationInformOrBuilder>
            getAuthenticationInformFieldBuilder() {
                if (authenticationInformBuilder_ == null) {
                    if (!(contentCase_ == 6)) {
                        content_ = AuthenticationInform.getDefaultInstance();
                    }
                    authenticationInformBuilder_ = new SingleFieldBuilderV3<
                            AuthenticationInform, AuthenticationInform.Builder, AuthenticationInformOrBuilder>(
                            (AuthenticationInform) content_,
                            getParentForChildren(),
                            isClean());
                    content_ = null;
                }
                contentCase_ = 6;
                onChanged();
                return authenticationInformBuilder_;
            }

            /**
             * <code>.proto.Notify notify = 7;</code>
             * @return Whether the notify field is set.
             */
            @Override
            public boolean hasNotify() {
                return contentCase_ == 7;
            }
            /**
             * <code>.proto.Notify notify = 7;</code>
             * @return The notify.
             */
            @Override
            public Notify getNotify() {
                if (notifyBuilder_ == null) {
                    if (contentCase_ == 7) {
                        return (Notify) content_;
                    }
                    return Notify.getDefaultInstance();
                } else {
                    if (contentCase_ == 7) {
                        return notifyBuilder_.getMessage();
                    }
                    return Notify.getDefaultInstance();
                }
            }
            /**
             * <code>.proto.Notify notify = 7;</code>
             */
            public Builder setNotify(Notify value) {
                if (notifyBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    content_ = value;
                    onChanged();
                } else {
                    notifyBuilder_.setMessage(value);
                }
                contentCase_ = 7;
                return this;
            }
            /**
             * <code>.proto.Notify notify = 7;</code>
             */
            public Builder setNotify(
                    Notify.Builder builderForValue) {
                if (notifyBuilder_ == null) {
                    content_ = builderForValue.build();
                    onChanged();
                } else {
                    notifyBuilder_.setMessage(builderForValue.build());
                }
                contentCase_ = 7;
                return this;
            }
            /**
             * <code>.proto.Notify notify = 7;</code>
             */

            public Builder mergeNotify(Notify value) {
                if (notifyBuilder_ == null) {
                    if (contentCase_ == 7 &&
                            content_ != Notify.getDefaultInstance()) {
                        content_ = Notify.newBuilder((Notify) content_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        content_ = value;
                    }
                    onChanged();
                } else {
                    if (contentCase_ == 7) {
                        notifyBuilder_.mergeFrom(value);
                    } else {
                        notifyBuilder_.setMessage(value);
                    }
                }
                contentCase_ = 7;
                return this;
            }
            /**
             * <code>.proto.Notify notify = 7;</code>
             */
            public Builder clearNotify() {
                if (notifyBuilder_ == null) {
                    if (contentCase_ == 7) {
                        contentCase_ = 0;
                        content_ = null;
                        onChanged();
                    }
                } else {
                    if (contentCase_ == 7) {
                        contentCase_ = 0;
                        content_ = null;
                    }
                    notifyBuilder_.clear();
                }
                return this;
            }
            /**
             * <code>.proto.Notify notify = 7;</code>
             */
            public Notify.Builder getNotifyBuilder() {
                return getNotifyFieldBuilder().getBuilder();
            }
            /**
             * <code>.proto.Notify notify = 7;</code>
             */
            @Override
            public NotifyOrBuilder getNotifyOrBuilder() {
                if ((contentCase_ == 7) && (notifyBuilder_ != null)) {
                    return notifyBuilder_.getMessageOrBuilder();
                } else {
                    if (contentCase_ == 7) {
                        return (Notify) content_;
                    }
                    return Notify.getDefaultInstance();
                }
            }
            /**
             * <code>.proto.Notify notify = 7;</code>
             */
            private SingleFieldBuilderV3<
                    Notify, Notify.Builder, NotifyOrBuilder>
            getNotifyFieldBuilder() {
                if (notifyBuilder_ == null) {
                    if (!(contentCase_ == 7)) {
                        content_ = Notify.getDefaultInstance();
                    }
                    notifyBuilder_ = new SingleFieldBuilderV3<
                            Notify, Notify.Builder, NotifyOrBuilder>(
                            (Notify) content_,
                            getParentForChildren(),
                            isClean());
                    content_ = null;
                }
                contentCase_ = 7;
                onChanged();
                return notifyBuilder_;
            }
        }

    }
    /**
     * Protobuf type {@code proto.Authentication}
     */
    public  static final class Authentication extends
            GeneratedMessageV3 implements
            AuthenticationOrBuilder {
        private static final long serialVersionUID = 0L;

        public static final int TOKEN_FIELD_NUMBER = 1;

        public static final int APPID_FIELD_NUMBER = 2;

        public static final int DEICETYPE_FIELD_NUMBER = 3;

        public static final int REGISTRATIONID_FIELD_NUMBER = 4;

        public static final int PHONETYPE_FIELD_NUMBER = 5;

        public static final int SDKVERSION_FIELD_NUMBER = 6;

        public static final int ISAUTOLOGIN_FIELD_NUMBER = 7;
        private static final Authentication DEFAULT_INSTANCE = new Authentication();
        private static final Parser<Authentication>
                PARSER = new AbstractParser<Authentication>() {
            @Override
            public Authentication parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                Builder builder = newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };

        private Authentication(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.token_ = "";
            this.appId_ = "";
            this.deiceType_ = 0;
            this.registrationId_ = "";
            this.phoneType_ = "";
            this.sdkVersion_ = "";
            this.isAutoLogin_ = false;
        }

        private Authentication() {
            this.token_ = "";
            this.appId_ = "";
            this.deiceType_ = 0;
            this.registrationId_ = "";
            this.phoneType_ = "";
            this.sdkVersion_ = "";
            this.isAutoLogin_ = false;
        }

        public static Authentication.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Authentication parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Authentication parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Authentication.Builder newBuilder(Authentication prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Authentication parseFrom(ByteBuffer data,
                                               ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Authentication parseDelimitedFrom(InputStream input,
                                                        ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Authentication parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Authentication parseFrom(ByteString data,
                                               ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Authentication parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Authentication parseFrom(byte[] data,
                                               ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Authentication parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Authentication parseFrom(InputStream input,
                                               ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Authentication parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Authentication parseFrom(CodedInputStream input,
                                               ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Parser<Authentication> parser() {
            return PARSER;
        }

        @Override
        public Authentication getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return getAuthenticationDescriptor();
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return OuterProtocol.getAuthenticationFieldAccessorTable()
                    .ensureFieldAccessorsInitialized(
                            Authentication.class, Authentication.Builder.class);
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
            return new Authentication();
        }

        private volatile Object token_;
        /**
         * <code>string token = 1;</code>
         * @return The token.
         */
        @Override
        public String getToken() {
            Object ref = token_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                token_ = s;
                return s;
            }
        }
        /**
         * <code>string token = 1;</code>
         * @return The bytes for token.
         */
        @Override
        public ByteString
        getTokenBytes() {
            Object ref = token_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                token_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private volatile Object appId_;
        /**
         * <code>string appId = 2;</code>
         * @return The appId.
         */
        @Override
        public String getAppId() {
            Object ref = appId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                appId_ = s;
                return s;
            }
        }
        /**
         * <code>string appId = 2;</code>
         * @return The bytes for appId.
         */
        @Override
        public ByteString
        getAppIdBytes() {
            Object ref = appId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                appId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private int deiceType_;
        /**
         * <code>sint32 deiceType = 3;</code>
         * @return The deiceType.
         */
        @Override
        public int getDeiceType() {
            return deiceType_;
        }

        private volatile Object registrationId_;
        /**
         * <code>string registrationId = 4;</code>
         * @return The registrationId.
         */
        @Override
        public String getRegistrationId() {
            Object ref = registrationId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                registrationId_ = s;
                return s;
            }
        }
        /**
         * <code>string registrationId = 4;</code>
         * @return The bytes for registrationId.
         */
        @Override
        public ByteString
        getRegistrationIdBytes() {
            Object ref = registrationId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                registrationId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private volatile Object phoneType_;
        /**
         * <code>string phoneType = 5;</code>
         * @return The phoneType.
         */
        @Override
        public String getPhoneType() {
            Object ref = phoneType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                phoneType_ = s;
                return s;
            }
        }
        /**
         * <code>string phoneType = 5;</code>
         * @return The bytes for phoneType.
         */
        @Override
        public ByteString
        getPhoneTypeBytes() {
            Object ref = phoneType_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                phoneType_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private volatile Object sdkVersion_;
        /**
         * <code>string sdkVersion = 6;</code>
         * @return The sdkVersion.
         */
        @Override
        public String getSdkVersion() {
            Object ref = sdkVersion_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                sdkVersion_ = s;
                return s;
            }
        }
        /**
         * <code>string sdkVersion = 6;</code>
         * @return The bytes for sdkVersion.
         */
        @Override
        public ByteString
        getSdkVersionBytes() {
            Object ref = sdkVersion_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                sdkVersion_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private boolean isAutoLogin_;
        /**
         * <code>bool isAutoLogin = 7;</code>
         * @return The isAutoLogin.
         */
        @Override
        public boolean getIsAutoLogin() {
            return isAutoLogin_;
        }

        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!GeneratedMessageV3.isStringEmpty(token_)) {
                GeneratedMessageV3.writeString(output, 1, token_);
            }
            if (!GeneratedMessageV3.isStringEmpty(appId_)) {
                GeneratedMessageV3.writeString(output, 2, appId_);
            }
            if (deiceType_ != 0) {
                output.writeSInt32(3, deiceType_);
            }
            if (!GeneratedMessageV3.isStringEmpty(registrationId_)) {
                GeneratedMessageV3.writeString(output, 4, registrationId_);
            }
            if (!GeneratedMessageV3.isStringEmpty(phoneType_)) {
                GeneratedMessageV3.writeString(output, 5, phoneType_);
            }
            if (!GeneratedMessageV3.isStringEmpty(sdkVersion_)) {
                GeneratedMessageV3.writeString(output, 6, sdkVersion_);
            }
            if (isAutoLogin_) {
                output.writeBool(7, isAutoLogin_);
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (!GeneratedMessageV3.isStringEmpty(token_)) {
                size += GeneratedMessageV3.computeStringSize(1, token_);
            }
            if (!GeneratedMessageV3.isStringEmpty(appId_)) {
                size += GeneratedMessageV3.computeStringSize(2, appId_);
            }
            if (deiceType_ != 0) {
                size += CodedOutputStream
                        .computeSInt32Size(3, deiceType_);
            }
            if (!GeneratedMessageV3.isStringEmpty(registrationId_)) {
                size += GeneratedMessageV3.computeStringSize(4, registrationId_);
            }
            if (!GeneratedMessageV3.isStringEmpty(phoneType_)) {
                size += GeneratedMessageV3.computeStringSize(5, phoneType_);
            }
            if (!GeneratedMessageV3.isStringEmpty(sdkVersion_)) {
                size += GeneratedMessageV3.computeStringSize(6, sdkVersion_);
            }
            if (isAutoLogin_) {
                size += CodedOutputStream
                        .computeBoolSize(7, isAutoLogin_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Authentication)) {
                return super.equals(obj);
            }
            Authentication other = (Authentication) obj;

            if (!getToken()
                    .equals(other.getToken())) return false;
            if (!getAppId()
                    .equals(other.getAppId())) return false;
            if (getDeiceType()
                    != other.getDeiceType()) return false;
            if (!getRegistrationId()
                    .equals(other.getRegistrationId())) return false;
            if (!getPhoneType()
                    .equals(other.getPhoneType())) return false;
            if (!getSdkVersion()
                    .equals(other.getSdkVersion())) return false;
            if (getIsAutoLogin()
                    != other.getIsAutoLogin()) return false;
            if (!getUnknownFields().equals(other.getUnknownFields())) return false;
            return true;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + TOKEN_FIELD_NUMBER;
            hash = (53 * hash) + getToken().hashCode();
            hash = (37 * hash) + APPID_FIELD_NUMBER;
            hash = (53 * hash) + getAppId().hashCode();
            hash = (37 * hash) + DEICETYPE_FIELD_NUMBER;
            hash = (53 * hash) + getDeiceType();
            hash = (37 * hash) + REGISTRATIONID_FIELD_NUMBER;
            hash = (53 * hash) + getRegistrationId().hashCode();
            hash = (37 * hash) + PHONETYPE_FIELD_NUMBER;
            hash = (53 * hash) + getPhoneType().hashCode();
            hash = (37 * hash) + SDKVERSION_FIELD_NUMBER;
            hash = (53 * hash) + getSdkVersion().hashCode();
            hash = (37 * hash) + ISAUTOLOGIN_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashBoolean(
                    getIsAutoLogin());
            hash = (29 * hash) + getUnknownFields().hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public Authentication.Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            Authentication.Builder builder = new Authentication.Builder(parent);
            return builder;
        }

        public static Authentication getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Parser<Authentication> getParserForType() {
            return PARSER;
        }
        /**
         * Protobuf type {@code proto.Authentication}
         */
        public  static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                AuthenticationOrBuilder {

            private int bitField0_;
            private Object token_ = "";
            private Object appId_ = "";
            private int deiceType_ ;
            private Object registrationId_ = "";
            private Object phoneType_ = "";
            private Object sdkVersion_ = "";
            private boolean isAutoLogin_;

            private Builder() {

            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return getAuthenticationDescriptor();
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return OuterProtocol.getAuthenticationFieldAccessorTable()
                        .ensureFieldAccessorsInitialized(
                                Authentication.class, Authentication.Builder.class);
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                token_ = "";
                appId_ = "";
                deiceType_ = 0;
                registrationId_ = "";
                phoneType_ = "";
                sdkVersion_ = "";
                isAutoLogin_ = false;
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return getAuthenticationDescriptor();
            }

            @Override
            public Authentication getDefaultInstanceForType() {
                return Authentication.getDefaultInstance();
            }

            @Override
            public Authentication build() {
                Authentication result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public Authentication buildPartial() {
                Authentication result = new Authentication(this);
                if (bitField0_ != 0) {
                    buildPartial0(result);
                }
                onBuilt();
                return result;
            }

            private void buildPartial0(Authentication result) {
                int from_bitField0_ = bitField0_;
                if (((from_bitField0_ & 0x00000001) != 0)) {
                    result.token_ = token_;
                }
                if (((from_bitField0_ & 0x00000002) != 0)) {
                    result.appId_ = appId_;
                }
                if (((from_bitField0_ & 0x00000004) != 0)) {
                    result.deiceType_ = deiceType_;
                }
                if (((from_bitField0_ & 0x00000008) != 0)) {
                    result.registrationId_ = registrationId_;
                }
                if (((from_bitField0_ & 0x00000010) != 0)) {
                    result.phoneType_ = phoneType_;
                }
                if (((from_bitField0_ & 0x00000020) != 0)) {
                    result.sdkVersion_ = sdkVersion_;
                }
                if (((from_bitField0_ & 0x00000040) != 0)) {
                    result.isAutoLogin_ = isAutoLogin_;
                }
            }

            @Override
            public Builder clone() {
                return super.clone();
            }
            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            @Override
            public final Builder setUnknownFields(
                    UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }
            @Override
            public final Builder mergeUnknownFields(
                    UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof Authentication) {
                    return mergeFrom((Authentication)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(Authentication other) {
                if (other == Authentication.getDefaultInstance()) return this;
                if (!other.getToken().isEmpty()) {
                    token_ = other.token_;
                    bitField0_ |= 0x00000001;
                    onChanged();
                }
                if (!other.getAppId().isEmpty()) {
                    appId_ = other.appId_;
                    bitField0_ |= 0x00000002;
                    onChanged();
                }
                if (other.getDeiceType() != 0) {
                    setDeiceType(other.getDeiceType());
                }
                if (!other.getRegistrationId().isEmpty()) {
                    registrationId_ = other.registrationId_;
                    bitField0_ |= 0x00000008;
                    onChanged();
                }
                if (!other.getPhoneType().isEmpty()) {
                    phoneType_ = other.phoneType_;
                    bitField0_ |= 0x00000010;
                    onChanged();
                }
                if (!other.getSdkVersion().isEmpty()) {
                    sdkVersion_ = other.sdkVersion_;
                    bitField0_ |= 0x00000020;
                    onChanged();
                }
                if (other.getIsAutoLogin() != false) {
                    setIsAutoLogin(other.getIsAutoLogin());
                }
                this.mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                token_ = input.readStringRequireUtf8();
                                bitField0_ |= 0x00000001;
                                break;
                            } // case 10
                            case 18: {
                                appId_ = input.readStringRequireUtf8();
                                bitField0_ |= 0x00000002;
                                break;
                            } // case 18
                            case 24: {
                                deiceType_ = input.readSInt32();
                                bitField0_ |= 0x00000004;
                                break;
                            } // case 24
                            case 34: {
                                registrationId_ = input.readStringRequireUtf8();
                                bitField0_ |= 0x00000008;
                                break;
                            } // case 34
                            case 42: {
                                phoneType_ = input.readStringRequireUtf8();
                                bitField0_ |= 0x00000010;
                                break;
                            } // case 42
                            case 50: {
                                sdkVersion_ = input.readStringRequireUtf8();
                                bitField0_ |= 0x00000020;
                                break;
                            } // case 50
                            case 56: {
                                isAutoLogin_ = input.readBool();
                                bitField0_ |= 0x00000040;
                                break;
                            } // case 56
                            default: {
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            } // default:
                        } // switch (tag)
                    } // while (!done)
                } catch (InvalidProtocolBufferException e) {
                    throw e.unwrapIOException();
                } finally {
                    onChanged();
                } // finally
                return this;
            }


            /**
             * <code>string token = 1;</code>
             * @return The token.
             */
            public String getToken() {
                Object ref = token_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    token_ = bs.toStringUtf8();
                    return (String) token_;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string token = 1;</code>
             * @return The bytes for token.
             */
            public ByteString
            getTokenBytes() {
                Object ref = token_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    token_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string token = 1;</code>
             * @param value The token to set.
             * @return This builder for chaining.
             */
            public Builder setToken(
                    String value) {
                if (value == null) { throw new NullPointerException(); }
                token_ = value;
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }
            /**
             * <code>string token = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearToken() {
                token_ = getDefaultInstance().getToken();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
                return this;
            }
            /**
             * <code>string token = 1;</code>
             * @param value The bytes for token to set.
             * @return This builder for chaining.
             */
            public Builder setTokenBytes(
                    ByteString value) {
                if (value == null) { throw new NullPointerException(); }
                AbstractMessageLite.checkByteStringIsUtf8(value);
                token_ = value;
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }

            /**
             * <code>string appId = 2;</code>
             * @return The appId.
             */
            public String getAppId() {
                Object ref = appId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    appId_ = bs.toStringUtf8();
                    return (String) appId_;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string appId = 2;</code>
             * @return The bytes for appId.
             */
            public ByteString
            getAppIdBytes() {
                Object ref = appId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    appId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string appId = 2;</code>
             * @param value The appId to set.
             * @return This builder for chaining.
             */
            public Builder setAppId(
                    String value) {
                if (value == null) { throw new NullPointerException(); }
                appId_ = value;
                bitField0_ |= 0x00000002;
                onChanged();
                return this;
            }
            /**
             * <code>string appId = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearAppId() {
                appId_ = getDefaultInstance().getAppId();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
                return this;
            }
            /**
             * <code>string appId = 2;</code>
             * @param value The bytes for appId to set.
             * @return This builder for chaining.
             */
            public Builder setAppIdBytes(
                    ByteString value) {
                if (value == null) { throw new NullPointerException(); }
                AbstractMessageLite.checkByteStringIsUtf8(value);
                appId_ = value;
                bitField0_ |= 0x00000002;
                onChanged();
                return this;
            }

            /**
             * <code>sint32 deiceType = 3;</code>
             * @return The deiceType.
             */
            @Override
            public int getDeiceType() {
                return deiceType_;
            }
            /**
             * <code>sint32 deiceType = 3;</code>
             * @param value The deiceType to set.
             * @return This builder for chaining.
             */
            public Builder setDeiceType(int value) {

                deiceType_ = value;
                bitField0_ |= 0x00000004;
                onChanged();
                return this;
            }
            /**
             * <code>sint32 deiceType = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearDeiceType() {
                bitField0_ = (bitField0_ & ~0x00000004);
                deiceType_ = 0;
                onChanged();
                return this;
            }


            /**
             * <code>string registrationId = 4;</code>
             * @return The registrationId.
             */
            public String getRegistrationId() {
                Object ref = registrationId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    registrationId_ = bs.toStringUtf8();
                    return (String) registrationId_;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string registrationId = 4;</code>
             * @return The bytes for registrationId.
             */
            public ByteString
            getRegistrationIdBytes() {
                Object ref = registrationId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    registrationId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string registrationId = 4;</code>
             * @param value The registrationId to set.
             * @return This builder for chaining.
             */
            public Builder setRegistrationId(
                    String value) {
                if (value == null) { throw new NullPointerException(); }
                registrationId_ = value;
                bitField0_ |= 0x00000008;
                onChanged();
                return this;
            }
            /**
             * <code>string registrationId = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearRegistrationId() {
                registrationId_ = getDefaultInstance().getRegistrationId();
                bitField0_ = (bitField0_ & ~0x00000008);
                onChanged();
                return this;
            }
            /**
             * <code>string registrationId = 4;</code>
             * @param value The bytes for registrationId to set.
             * @return This builder for chaining.
             */
            public Builder setRegistrationIdBytes(
                    ByteString value) {
                if (value == null) { throw new NullPointerException(); }
                AbstractMessageLite.checkByteStringIsUtf8(value);
                registrationId_ = value;
                bitField0_ |= 0x00000008;
                onChanged();
                return this;
            }

            /**
             * <code>string phoneType = 5;</code>
             * @return The phoneType.
             */
            public String getPhoneType() {
                Object ref = phoneType_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    phoneType_ = bs.toStringUtf8();
                    return (String) phoneType_;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string phoneType = 5;</code>
             * @return The bytes for phoneType.
             */
            public ByteString
            getPhoneTypeBytes() {
                Object ref = phoneType_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    phoneType_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string phoneType = 5;</code>
             * @param value The phoneType to set.
             * @return This builder for chaining.
             */
            public Builder setPhoneType(
                    String value) {
                if (value == null) { throw new NullPointerException(); }
                phoneType_ = value;
                bitField0_ |= 0x00000010;
                onChanged();
                return this;
            }
            /**
             * <code>string phoneType = 5;</code>
             * @return This builder for chaining.
             */
            public Builder clearPhoneType() {
                phoneType_ = getDefaultInstance().getPhoneType();
                bitField0_ = (bitField0_ & ~0x00000010);
                onChanged();
                return this;
            }
            /**
             * <code>string phoneType = 5;</code>
             * @param value The bytes for phoneType to set.
             * @return This builder for chaining.
             */
            public Builder setPhoneTypeBytes(
                    ByteString value) {
                if (value == null) { throw new NullPointerException(); }
                AbstractMessageLite.checkByteStringIsUtf8(value);
                phoneType_ = value;
                bitField0_ |= 0x00000010;
                onChanged();
                return this;
            }

            /**
             * <code>string sdkVersion = 6;</code>
             * @return The sdkVersion.
             */
            public String getSdkVersion() {
                Object ref = sdkVersion_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    sdkVersion_ = bs.toStringUtf8();
                    return (String) sdkVersion_;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string sdkVersion = 6;</code>
             * @return The bytes for sdkVersion.
             */
            public ByteString
            getSdkVersionBytes() {
                Object ref = sdkVersion_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    sdkVersion_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string sdkVersion = 6;</code>
             * @param value The sdkVersion to set.
             * @return This builder for chaining.
             */
            public Builder setSdkVersion(
                    String value) {
                if (value == null) { throw new NullPointerException(); }
                sdkVersion_ = value;
                bitField0_ |= 0x00000020;
                onChanged();
                return this;
            }
            /**
             * <code>string sdkVersion = 6;</code>
             * @return This builder for chaining.
             */
            public Builder clearSdkVersion() {
                sdkVersion_ = getDefaultInstance().getSdkVersion();
                bitField0_ = (bitField0_ & ~0x00000020);
                onChanged();
                return this;
            }
            /**
             * <code>string sdkVersion = 6;</code>
             * @param value The bytes for sdkVersion to set.
             * @return This builder for chaining.
             */
            public Builder setSdkVersionBytes(
                    ByteString value) {
                if (value == null) { throw new NullPointerException(); }
                AbstractMessageLite.checkByteStringIsUtf8(value);
                sdkVersion_ = value;
                bitField0_ |= 0x00000020;
                onChanged();
                return this;
            }

            /**
             * <code>bool isAutoLogin = 7;</code>
             * @return The isAutoLogin.
             */
            @Override
            public boolean getIsAutoLogin() {
                return isAutoLogin_;
            }
            /**
             * <code>bool isAutoLogin = 7;</code>
             * @param value The isAutoLogin to set.
             * @return This builder for chaining.
             */
            public Builder setIsAutoLogin(boolean value) {

                isAutoLogin_ = value;
                bitField0_ |= 0x00000040;
                onChanged();
                return this;
            }
            /**
             * <code>bool isAutoLogin = 7;</code>
             * @return This builder for chaining.
             */
            public Builder clearIsAutoLogin() {
                bitField0_ = (bitField0_ & ~0x00000040);
                isAutoLogin_ = false;
                onChanged();
                return this;
            }


        }



    }
    /**
     * Protobuf type {@code proto.AuthenticationInform}
     */
    public  static final class AuthenticationInform extends
            GeneratedMessageV3 implements
            AuthenticationInformOrBuilder {
        private static final long serialVersionUID = 0L;


        public static final int RESULT_FIELD_NUMBER = 1;

        public static final int TIME_FIELD_NUMBER = 2;
        private static final AuthenticationInform DEFAULT_INSTANCE = new AuthenticationInform();
        private static final Parser<AuthenticationInform>
                PARSER = new AbstractParser<AuthenticationInform>() {
            @Override
            public AuthenticationInform parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                Builder builder = newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };

        private AuthenticationInform(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.result_ = 0;
            this.time_ = 0L;
        }

        private AuthenticationInform() {
            this.time_ = 0L;
            this.result_ = 0;
        }

        public static AuthenticationInform.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static AuthenticationInform parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static AuthenticationInform parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AuthenticationInform.Builder newBuilder(AuthenticationInform prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static AuthenticationInform parseFrom(ByteBuffer data,
                                                     ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AuthenticationInform parseDelimitedFrom(InputStream input,
                                                              ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static AuthenticationInform parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AuthenticationInform parseFrom(ByteString data,
                                                     ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AuthenticationInform parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AuthenticationInform parseFrom(byte[] data,
                                                     ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AuthenticationInform parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static AuthenticationInform parseFrom(InputStream input,
                                                     ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static AuthenticationInform parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static AuthenticationInform parseFrom(CodedInputStream input,
                                                     ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Parser<AuthenticationInform> parser() {
            return PARSER;
        }

        @Override
        public AuthenticationInform getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return getAuthenticationInformDescriptor();
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return OuterProtocol.getAuthenticationInformFieldAccessorTable()
                    .ensureFieldAccessorsInitialized(
                            AuthenticationInform.class, AuthenticationInform.Builder.class);
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
            return new AuthenticationInform();
        }

        private int result_;
        /**
         * <code>.proto.AuthenticationResultType result = 1;</code>
         * @return The enum numeric value on the wire for result.
         */
        @Override public int getResultValue() {
            return result_;
        }
        /**
         * <code>.proto.AuthenticationResultType result = 1;</code>
         * @return The result.
         */
        @Override public AuthenticationResultType getResult() {
            AuthenticationResultType result = AuthenticationResultType.forNumber(result_);
            return result == null ? AuthenticationResultType.UNRECOGNIZED : result;
        }

        private long time_;
        /**
         * <code>sint64 time = 2;</code>
         * @return The time.
         */
        @Override
        public long getTime() {
            return time_;
        }

        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (result_ != AuthenticationResultType.SUCCESS.getNumber()) {
                output.writeEnum(1, result_);
            }
            if (time_ != 0L) {
                output.writeSInt64(2, time_);
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (result_ != AuthenticationResultType.SUCCESS.getNumber()) {
                size += CodedOutputStream.computeEnumSize(1, result_);
            }
            if (time_ != 0L) {
                size += CodedOutputStream
                        .computeSInt64Size(2, time_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof AuthenticationInform)) {
                return super.equals(obj);
            }
            AuthenticationInform other = (AuthenticationInform) obj;

            if (result_ != other.result_) return false;
            if (getTime()
                    != other.getTime()) return false;
            if (!getUnknownFields().equals(other.getUnknownFields())) return false;
            return true;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + RESULT_FIELD_NUMBER;
            hash = (53 * hash) + result_;
            hash = (37 * hash) + TIME_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getTime());
            hash = (29 * hash) + getUnknownFields().hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public AuthenticationInform.Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            AuthenticationInform.Builder builder = new AuthenticationInform.Builder(parent);
            return builder;
        }

        public static AuthenticationInform getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Parser<AuthenticationInform> getParserForType() {
            return PARSER;
        }
        /**
         * Protobuf type {@code proto.AuthenticationInform}
         */
        public  static final class Builder extends
                GeneratedMessageV3.Builder<AuthenticationInform.Builder> implements
                AuthenticationInformOrBuilder {

            private int bitField0_;


            private int result_ = 0;
            private long time_ ;

            private Builder() {

            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return getAuthenticationInformDescriptor();
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return OuterProtocol.getAuthenticationInformFieldAccessorTable()
                        .ensureFieldAccessorsInitialized(
                                AuthenticationInform.class, AuthenticationInform.Builder.class);
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                result_ = 0;
                time_ = 0L;
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return getAuthenticationInformDescriptor();
            }

            @Override
            public AuthenticationInform getDefaultInstanceForType() {
                return AuthenticationInform.getDefaultInstance();
            }

            @Override
            public AuthenticationInform build() {
                AuthenticationInform result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public AuthenticationInform buildPartial() {
                AuthenticationInform result = new AuthenticationInform(this);
                if (bitField0_ != 0) {
                    buildPartial0(result);
                }
                onBuilt();
                return result;
            }

            private void buildPartial0(AuthenticationInform result) {
                int from_bitField0_ = bitField0_;
                if (((from_bitField0_ & 0x00000001) != 0)) {
                    result.result_ = result_;
                }
                if (((from_bitField0_ & 0x00000002) != 0)) {
                    result.time_ = time_;
                }
            }

            @Override
            public Builder clone() {
                return super.clone();
            }
            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            @Override
            public final Builder setUnknownFields(
                    UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }
            @Override
            public final Builder mergeUnknownFields(
                    UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof AuthenticationInform) {
                    return mergeFrom((AuthenticationInform)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(AuthenticationInform other) {
                if (other == AuthenticationInform.getDefaultInstance()) return this;
                if (other.result_ != 0) {
                    setResultValue(other.getResultValue());
                }
                if (other.getTime() != 0L) {
                    setTime(other.getTime());
                }
                this.mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                result_ = input.readEnum();
                                bitField0_ |= 0x00000001;
                                break;
                            } // case 8
                            case 16: {
                                time_ = input.readSInt64();
                                bitField0_ |= 0x00000002;
                                break;
                            } // case 16
                            default: {
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            } // default:
                        } // switch (tag)
                    } // while (!done)
                } catch (InvalidProtocolBufferException e) {
                    throw e.unwrapIOException();
                } finally {
                    onChanged();
                } // finally
                return this;
            }


            /**
             * <code>.proto.AuthenticationResultType result = 1;</code>
             * @return The enum numeric value on the wire for result.
             */
            @Override public int getResultValue() {
                return result_;
            }
            /**
             * <code>.proto.AuthenticationResultType result = 1;</code>
             * @param value The enum numeric value on the wire for result to set.
             * @return This builder for chaining.
             */
            public Builder setResultValue(int value) {
                result_ = value;
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }
            /**
             * <code>.proto.AuthenticationResultType result = 1;</code>
             * @return The result.
             */
            @Override
            public AuthenticationResultType getResult() {
                AuthenticationResultType result = AuthenticationResultType.forNumber(result_);
                return result == null ? AuthenticationResultType.UNRECOGNIZED : result;
            }
            /**
             * <code>.proto.AuthenticationResultType result = 1;</code>
             * @param value The result to set.
             * @return This builder for chaining.
             */
            public Builder setResult(AuthenticationResultType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                result_ = value.getNumber();
                onChanged();
                return this;
            }
            /**
             * <code>.proto.AuthenticationResultType result = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearResult() {
                bitField0_ = (bitField0_ & ~0x00000001);
                result_ = 0;
                onChanged();
                return this;
            }

            /**
             * <code>sint64 time = 2;</code>
             * @return The time.
             */
            @Override
            public long getTime() {
                return time_;
            }
            /**
             * <code>sint64 time = 2;</code>
             * @param value The time to set.
             * @return This builder for chaining.
             */
            public Builder setTime(long value) {

                time_ = value;
                bitField0_ |= 0x00000002;
                onChanged();
                return this;
            }
            /**
             * <code>sint64 time = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearTime() {
                bitField0_ = (bitField0_ & ~0x00000002);
                time_ = 0L;
                onChanged();
                return this;
            }


        }


    }
    /**
     * Protobuf type {@code proto.Notify}
     */
    public  static final class Notify extends
            GeneratedMessageV3 implements
            NotifyOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int SESSIONID_FIELD_NUMBER = 1;

        private static final Notify DEFAULT_INSTANCE = new Notify();
        private static final Parser<Notify>
                PARSER = new AbstractParser<Notify>() {
            @Override
            public Notify parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                Builder builder = newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };

        private Notify(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.sessionId_ = "";
        }

        private Notify() {
            this.sessionId_ = "";
        }

        public static Notify.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Notify parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Notify parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Notify.Builder newBuilder(Notify prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Notify parseFrom(ByteBuffer data,
                                       ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Notify parseDelimitedFrom(InputStream input,
                                                ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Notify parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Notify parseFrom(ByteString data,
                                       ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Notify parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Notify parseFrom(byte[] data,
                                       ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Notify parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Notify parseFrom(InputStream input,
                                       ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Notify parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Notify parseFrom(CodedInputStream input,
                                       ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Parser<Notify> parser() {
            return PARSER;
        }

        @Override
        public Notify getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return getNotifyDescriptor();
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return OuterProtocol.getNotifyFieldAccessorTable()
                    .ensureFieldAccessorsInitialized(
                            Notify.class, Notify.Builder.class);
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
            return new Notify();
        }

        private volatile Object sessionId_;
        /**
         * <code>string sessionId = 1;</code>
         * @return The sessionId.
         */
        @Override
        public String getSessionId() {
            Object ref = sessionId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                sessionId_ = s;
                return s;
            }
        }
        /**
         * <code>string sessionId = 1;</code>
         * @return The bytes for sessionId.
         */
        @Override
        public ByteString
        getSessionIdBytes() {
            Object ref = sessionId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                sessionId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!GeneratedMessageV3.isStringEmpty(sessionId_)) {
                GeneratedMessageV3.writeString(output, 1, sessionId_);
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (!GeneratedMessageV3.isStringEmpty(sessionId_)) {
                size += GeneratedMessageV3.computeStringSize(1, sessionId_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Notify)) {
                return super.equals(obj);
            }
            Notify other = (Notify) obj;

            if (!getSessionId()
                    .equals(other.getSessionId())) return false;
            if (!getUnknownFields().equals(other.getUnknownFields())) return false;
            return true;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + SESSIONID_FIELD_NUMBER;
            hash = (53 * hash) + getSessionId().hashCode();
            hash = (29 * hash) + getUnknownFields().hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public Notify.Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            Notify.Builder builder = new Notify.Builder(parent);
            return builder;
        }

        public static Notify getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Parser<Notify> getParserForType() {
            return PARSER;
        }
        /**
         * Protobuf type {@code proto.Notify}
         */
        public  static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                NotifyOrBuilder {

            private int bitField0_;

            private Object sessionId_ = "";

            private Builder() {

            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return getNotifyDescriptor();
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return OuterProtocol.getNotifyFieldAccessorTable()
                        .ensureFieldAccessorsInitialized(
                                Notify.class, Notify.Builder.class);
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                sessionId_ = "";
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return getNotifyDescriptor();
            }

            @Override
            public Notify getDefaultInstanceForType() {
                return Notify.getDefaultInstance();
            }

            @Override
            public Notify build() {
                Notify result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public Notify buildPartial() {
                Notify result = new Notify(this);
                if (bitField0_ != 0) {
                    buildPartial0(result);
                }
                onBuilt();
                return result;
            }

            private void buildPartial0(Notify result) {
                int from_bitField0_ = bitField0_;
                if (((from_bitField0_ & 0x00000001) != 0)) {
                    result.sessionId_ = sessionId_;
                }
            }

            @Override
            public Builder clone() {
                return super.clone();
            }
            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            @Override
            public final Builder setUnknownFields(
                    UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }
            @Override
            public final Builder mergeUnknownFields(
                    UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof Notify) {
                    return mergeFrom((Notify)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(Notify other) {
                if (other == Notify.getDefaultInstance()) return this;
                if (!other.getSessionId().isEmpty()) {
                    sessionId_ = other.sessionId_;
                    bitField0_ |= 0x00000001;
                    onChanged();
                }
                this.mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                sessionId_ = input.readStringRequireUtf8();
                                bitField0_ |= 0x00000001;
                                break;
                            } // case 10
                            default: {
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            } // default:
                        } // switch (tag)
                    } // while (!done)
                } catch (InvalidProtocolBufferException e) {
                    throw e.unwrapIOException();
                } finally {
                    onChanged();
                } // finally
                return this;
            }


            /**
             * <code>string sessionId = 1;</code>
             * @return The sessionId.
             */
            public String getSessionId() {
                Object ref = sessionId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    sessionId_ = bs.toStringUtf8();
                    return (String) sessionId_;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string sessionId = 1;</code>
             * @return The bytes for sessionId.
             */
            public ByteString
            getSessionIdBytes() {
                Object ref = sessionId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    sessionId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string sessionId = 1;</code>
             * @param value The sessionId to set.
             * @return This builder for chaining.
             */
            public Builder setSessionId(
                    String value) {
                if (value == null) { throw new NullPointerException(); }
                sessionId_ = value;
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }
            /**
             * <code>string sessionId = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearSessionId() {
                sessionId_ = getDefaultInstance().getSessionId();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
                return this;
            }
            /**
             * <code>string sessionId = 1;</code>
             * @param value The bytes for sessionId to set.
             * @return This builder for chaining.
             */
            public Builder setSessionIdBytes(
                    ByteString value) {
                if (value == null) { throw new NullPointerException(); }
                AbstractMessageLite.checkByteStringIsUtf8(value);
                sessionId_ = value;
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }


        }




    }


    public interface AuthenticationInformOrBuilder
            extends MessageOrBuilder {


        /**
         * <code>.proto.AuthenticationResultType result = 1;</code>
         * @return The enum numeric value on the wire for result.
         */
        int getResultValue();
        /**
         * <code>.proto.AuthenticationResultType result = 1;</code>
         * @return The result.
         */
        AuthenticationResultType getResult();

        /**
         * <code>sint64 time = 2;</code>
         * @return The time.
         */
        long getTime();
    }

    public interface AuthenticationOrBuilder
            extends MessageOrBuilder {

        /**
         * <code>string token = 1;</code>
         * @return The token.
         */
        String getToken();
        /**
         * <code>string token = 1;</code>
         * @return The bytes for token.
         */
        ByteString
        getTokenBytes();

        /**
         * <code>string appId = 2;</code>
         * @return The appId.
         */
        String getAppId();
        /**
         * <code>string appId = 2;</code>
         * @return The bytes for appId.
         */
        ByteString
        getAppIdBytes();

        /**
         * <code>sint32 deiceType = 3;</code>
         * @return The deiceType.
         */
        int getDeiceType();

        /**
         * <code>string registrationId = 4;</code>
         * @return The registrationId.
         */
        String getRegistrationId();
        /**
         * <code>string registrationId = 4;</code>
         * @return The bytes for registrationId.
         */
        ByteString
        getRegistrationIdBytes();

        /**
         * <code>string phoneType = 5;</code>
         * @return The phoneType.
         */
        String getPhoneType();
        /**
         * <code>string phoneType = 5;</code>
         * @return The bytes for phoneType.
         */
        ByteString
        getPhoneTypeBytes();

        /**
         * <code>string sdkVersion = 6;</code>
         * @return The sdkVersion.
         */
        String getSdkVersion();
        /**
         * <code>string sdkVersion = 6;</code>
         * @return The bytes for sdkVersion.
         */
        ByteString
        getSdkVersionBytes();

        /**
         * <code>bool isAutoLogin = 7;</code>
         * @return The isAutoLogin.
         */
        boolean getIsAutoLogin();
    }

    public  interface NotifyOrBuilder
            extends MessageOrBuilder {

        /**
         * <code>string sessionId = 1;</code>
         * @return The sessionId.
         */
        String getSessionId();
        /**
         * <code>string sessionId = 1;</code>
         * @return The bytes for sessionId.
         */
        ByteString
        getSessionIdBytes();
    }
}
