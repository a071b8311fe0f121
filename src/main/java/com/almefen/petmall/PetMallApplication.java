/*
 * Application subclass for a Flutter app that records itself in a static not-null holder and then
 * starts several SDKs in a fixed order when the process starts. The holder is a Kotlin notNull
 * delegate reached through Companion, so any read before onCreate has stored the instance throws.
 * The push client's initialization comes last, and its failure does not stop startup.
 */
package com.almefen.petmall;

import com.huawei.hms.support.common.ActivityMgr;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.util.VivoPushException;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import io.flutter.app.FlutterApplication;

import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;

import org.jetbrains.annotations.NotNull;

import kotlin.reflect.KProperty;

import startup.Bootstrap;

public final class PetMallApplication extends FlutterApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the calls below so that the ActivityMgr initialization can read it back
        // through getInstance; the notNull delegate throws IllegalStateException on any read
        // before this set.
        PetMallApplication.Companion.setInstance(this);
        Bootstrap.start(this, "YOUR_APP_KEY", MainActivity.class);
        UniMpLauncher.Companion.initialize(this);
        ActivityMgr.INST.init(PetMallApplication.Companion.getInstance());

        try {
            // A VivoPushException here is only printed, and onCreate still returns normally, so
            // the rest of startup is unaffected.
            PushClient.getInstance(PetMallApplication.this).initialize(new PushConfig.Builder().agreePrivacyStatement(true).build());
        } catch (VivoPushException e) {
            e.printStackTrace();
        }
    }

    @NotNull
    public static final PetMallApplication.Companion Companion = new PetMallApplication.Companion();
    @NotNull
    public static final ReadWriteProperty<Object, PetMallApplication> instanceDelegate;

    public static final class Companion {
        // Reflection data of the delegated "instance" property
        public static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(Companion.class, "instance", "getInstance()Lcom/almefen/petmall/PetMallApplication;", 0))};

        public Companion() {
        }

        public final PetMallApplication getInstance() {
            // Passes the single reflected property to the delegate, which uses it to name
            // "instance" in its error when nothing has been stored yet.
            return instanceDelegate.getValue(this, $$delegatedProperties[0]);
        }

        @NotNull
        public final PetMallApplication instance() {
            return getInstance();
        }

        public final void setInstance(PetMallApplication application) {
            instanceDelegate.setValue(this, $$delegatedProperties[0], application);
        }
    }

    static {
        instanceDelegate = Delegates.INSTANCE.notNull();
    }
}
