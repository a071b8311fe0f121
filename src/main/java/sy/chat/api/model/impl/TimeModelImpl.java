/*
 * Fetches network time with one SNTP exchange over UDP on a new thread, so getNtpTime returns at
 * once and the callback runs on that thread. The host comes from the sy.ntp.host property and the
 * port from sy.ntp.port, which defaults to 123. The reply's transmit timestamp is converted to
 * milliseconds. Any IOException, including an unknown host or a timeout, goes to onFail.
 */
package sy.chat.api.model.impl;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import sy.chat.api.callback.CallBack;
import sy.chat.api.model.ITimeModel;

public class TimeModelImpl implements ITimeModel {

    private static final byte[] NTP_REQUEST = new byte[48];

    static {
        // LI 0, version 3, mode 3: a client request, which servers answer
        NTP_REQUEST[0] = 0x1B;
    }

    private static final int NTP_PORT = 123;
    private static final int NTP_TIMEOUT_MS = 5000;
    private static final int NTP_PACKET_SIZE = 48;

    @Override
    public void getNtpTime(CallBack<Long> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (DatagramSocket socket = new DatagramSocket()) {
                    // Without this timeout, receive would block the thread forever; when it
                    // expires, a SocketTimeoutException (an IOException) goes to onFail.
                    socket.setSoTimeout(NTP_TIMEOUT_MS);
                    InetAddress addr = InetAddress.getByName(System.getProperty("sy.ntp.host", "time.aliyun.com"));
                    socket.send(new DatagramPacket(getNtpRequest(), NTP_PACKET_SIZE, addr, Integer.getInteger("sy.ntp.port", NTP_PORT)));
                    DatagramPacket packet = new DatagramPacket(new byte[NTP_PACKET_SIZE], NTP_PACKET_SIZE);
                    socket.receive(packet);
                    // transmit timestamp: seconds since 1900 and 32-bit fraction
                    long second = readUnsignedInt(packet.getData(), 40);
                    long secondFraction = readUnsignedInt(packet.getData(), 44);
                    long startMillis = (second - 0x83aa7e80L) * 1000;
                    // Multiplies before dividing by 2^32 to keep precision, so fraction 0x80000000
                    // gives 500 ms; the product stays within a long because the fraction is below
                    // 2^32.
                    long inc = (secondFraction * 1000) / 0x100000000L;
                    callBack.onSuccess(startMillis + inc);
                } catch (IOException e) {
                    callBack.onFail(e.getMessage());
                }
            }
        }).start();
    }

    public static byte[] getNtpRequest() {
        return NTP_REQUEST;
    }

    public static long readUnsignedInt(byte[] data, int offset) {
        return getUnsignedInt(data, offset);
    }

    /**
     * Reads four bytes big-endian; masking with 0xFF stops sign extension, so the bytes FF FF FF
     * FF give 4294967295 rather than -1.
     */
    private static long getUnsignedInt(byte[] data, int offset) {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (data[offset + i] & 0xFF);
        }
        return value;
    }


}
