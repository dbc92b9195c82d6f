/*
 * Manages one TCP connection, opened directly or tunnelled through the HTTP proxy configured in
 * Network by a CONNECT request, with up to seven attempts. Callers connect(), write with sendData
 * or sendTradeData, and poll readResponse, which returns null while no bytes are waiting. Incoming
 * bytes are parsed in one of two ways. When the connected host:port equals Network.sSerTradeIP
 * they go to processTradeIncomingData, which subclasses override; otherwise a marker-delimited
 * frame reader handles them. The send methods stamp a start time that readResponse turns into
 * Globe.dataTime, and close() or setConnectingFlag(false) stops a retry loop running on another
 * thread.
 */
package com.android.dazhihui.socket;

import com.android.dazhihui.Globe;
import com.android.dazhihui.net.ConnectTimeoutException;
import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.ParsingSockDataException;
import com.android.dazhihui.net.RecvingFailedException;
import com.android.dazhihui.net.SockInputStreamReader;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.trade.n.CRC32;
import com.android.dazhihui.trade.n.DataBuffer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only mConnectingFlag is volatile; conn, the streams and the timing field are plain fields shared
 * by connect, send and read, so one thread should drive an instance.
 */
public class SocketClient
{
    /**
     * cntFlag is checked before each try, so seven attempts are made and the eighth pass through
     * the loop throws.
     */
    private static final byte RETRY_MAX_TIMES = 7;
    /**
     * Matches a whole proxy status line, with group 1 holding the numeric code, so "HTTP/1.1 200
     * Connection established" yields "200".
     */
    private static final Pattern RESPONSE_PATTERN = Pattern.compile("HTTP/\\S+\\s(\\d+)\\s(.*)\\s*");
    /**
     * Connect timeout in milliseconds for each direct attempt, so seven failing attempts can spend
     * about 35.7 seconds waiting on connect alone.
     */
    private static final int CONNECT_OUT_TIME = 5100;
    private Socket conn;
    protected InputStream in;
    private int bufferSize = 0;
    private int packSize = 0;
    private SockInputStreamReader mInReader;
    /**
     * Volatile so a change made by close() or setConnectingFlag on another thread is seen by the
     * retry loop at its next check; success, exhausted retries and close() all set it false.
     */
    private volatile boolean mConnectingFlag = true;
    /**
     * Start time in milliseconds, set by connect and by each send; readResponse subtracts it from
     * the current time to get Globe.dataTime.
     */
    private long time = 0;
    private int remainBytes;
    /**
     * Accumulates the frames kept by getPartData across its recursive calls, and is reset only
     * when getPartData is called with clearBuffer true.
     */
    private ByteArrayOutputStream partDataBuffer = new ByteArrayOutputStream();

    private OutputStream out;
    private int mPort;
    private String mHost;
    /**
     * host:port text that is compared with Network.sSerTradeIP to choose the trade parser over the
     * frame parser.
     */
    private String mSrvFullAddr;

    /**
     * The loop runs only while mConnectingFlag is true, and success clears it, so a second connect
     * on the same instance skips the loop unless setConnectingFlag(true) is called first.
     */
    private void establishConnection(String host, int port) throws ConnectTimeoutException {
        InetSocketAddress addr;
        byte cntFlag = 0;
        byte conCount = 0;
        time = System.currentTimeMillis();
        while (mConnectingFlag) {
            cntFlag++;
            conCount++;
            // The flag is cleared before throwing, so a later call does not retry unless it is
            // re-armed.
            if (cntFlag > RETRY_MAX_TIMES) {
                Logger.Log("throw time out exception");
                mConnectingFlag = false;
                throw new ConnectTimeoutException("Connecting Timeout :" + host + port);
            }
            try {
                // With a proxy configured, a port of 0 or less is replaced by 80 in the shared
                // Network field itself, which affects later callers as well.
                if (Network.sProxy != null && Network.sProxy.length() > 0) {
                    if (Network.sPort <= 0)
                        Network.sPort = 80;
                    try {
                        conn = httpProxySocket(host, port);
                    } catch (Exception e) {
                        // If the CONNECT tunnel fails for any reason, the attempt falls back to an
                        // unconnected plain socket, which then connects directly to the target.
                        conn = new Socket();
                    }
                } else {
                    conn = new Socket();
                }
                // Sets a 40-second read timeout; a read that waits longer raises
                // SocketTimeoutException, which readResponsedata reports as
                // RecvingFailedException.
                conn.setSoTimeout(1000 * 40);
                addr = new InetSocketAddress(host, port);
                Logger.Log("socket new connection : " + host + ":" + port);
                // A tunnelled socket is already connected to the proxy, so connect is skipped and
                // the tunnel is used as it is.
                if (!conn.isConnected())
                    conn.connect(addr, CONNECT_OUT_TIME);
                mConnectingFlag = false;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                closeQuietly(conn);
            } catch (IOException e) {
                e.printStackTrace();
                closeQuietly(conn);
            }
            mSrvFullAddr = host + ":" + port;

            Logger.Log("thisTry=" + conCount);
        }
        // Reached on success or when the flag was cleared from outside; a socket closed by a
        // failed attempt makes these calls throw, which is reported as ConnectTimeoutException.
        try {
            conn.setSendBufferSize(1024);
            conn.setReceiveBufferSize(1024 * 10);

            // Disables Nagle's algorithm so small request packets are sent at once instead of
            // being coalesced.
            conn.setTcpNoDelay(true);

            in = conn.getInputStream();

            out = conn.getOutputStream();
            mInReader = new SockInputStreamReader(in);
        } catch (IOException e2) {
            e2.printStackTrace();
            throw new ConnectTimeoutException("Connecting Timeout :" + host + port);
        }
        // Host and port are recorded only after the streams are ready, so they describe the last
        // successful connection.
        mHost = host;
        mPort = port;
    }

    /**
     * Opens a socket to Network.sProxy on Network.sPort and asks the proxy to tunnel to
     * proHost:proPort. It returns the socket positioned just after the proxy's reply header, or
     * closes it and throws IOException.
     */
    private Socket httpProxySocket(String proHost, int proPort) throws IOException {
        String proxyHost = Network.sProxy;
        int proxyPort = Network.sPort;
        String host = proHost;
        int port = proPort;
        Socket socket = new Socket(proxyHost, proxyPort);
        try {
        String hostname = host + ":" + port;
        String connectRequest =
                "CONNECT " + hostname + " HTTP/1.1\r\n" +
                "Host: " + hostname + "" +
                "\r\n\r\n";
        socket.getOutputStream().write(connectRequest.getBytes("UTF-8"));

        InputStream in = socket.getInputStream();
        // state counts how much of the sequence \r\n\r\n has matched so far, and a non-matching
        // byte resets it to 0; the bytes '\r', '\n', '\r', '\n' move it through 1, 2, 3 and 4, and
        // 4 means the header has ended.
        int state = 0;
        StringBuilder responseBuilder = new StringBuilder(100);
        // read the proxy's response header up to the blank line "\r\n\r\n"
        while (true) {
            int b = in.read();
            responseBuilder.append((char) b);
            // Caps the header at 1024 characters so a proxy that never sends the blank line cannot
            // keep the loop reading forever.
            if (responseBuilder.length() > 1024)
                throw new IOException("Recieved header of >1024 characters from " + proxyHost + ", cancelling connection");
            switch (state) {
                case 0:
                    state = b == '\r' ? 1 : 0;
                    break;
                case 1:
                    state = b == '\n' ? 2 : 0;
                    break;
                case 2:
                    state = b == '\r' ? 3 : 0;
                    break;
                case 3:
                    state = b == '\n' ? 4 : 0;
                    break;
            }
            // End of stream before the blank line means the proxy closed the connection.
            if (b == -1) {
                throw new IOException("Don't support http proxy!");
            }
            if (state == 4) {
                break;
            }
        }
        if (state != 4)
            throw new IOException("Never received blank line from " + proxyHost + ", cancelling connection");
        String responseString = responseBuilder.toString();
        BufferedReader reader = new BufferedReader(new StringReader(responseString));
        String response = reader.readLine();
        if (response == null)
            throw new IOException("Empty proxy response from " + proxyHost + ", cancelling");
        Matcher m = RESPONSE_PATTERN.matcher(response);
        if (!m.matches())
            throw new IOException("Unexpected proxy response from " + proxyHost + ": " + response);
        String code = m.group(1);
        // Only status 200 opens the tunnel; any other code, such as 407, is rejected.
        if (Integer.parseInt(code) != 200)
            throw new IOException("Don't support http proxy!");
        return socket;
        } catch (IOException e) {
            socket.close();
            throw e;
        }
    }

    /**
     * Returns null at once when not connected or when no bytes are available yet; once bytes are
     * waiting it can block until one whole message has been read.
     */
    private byte[] readResponsedata() throws ParsingSockDataException, RecvingFailedException {
        int key;
        byte[] data = null;
        if (conn != null && in != null) {
            try {
                if (in.available() > 0) {
                    Functions.Log(mSrvFullAddr + " Requested Server IP");
                    Functions.Log(Network.sSerTradeIP + " Trade Server IP");

                    // Any connection other than the trade server address uses the marker-framed
                    // format read below.
                    if (!(mSrvFullAddr.equals(Network.sSerTradeIP))) {
                        Functions.Log("do responsedata");

                        SockInputStreamReader socketInput = mInReader;
                        StructRequest message = new StructRequest();
                        // Each pass copies one marker byte, two shorts and a payload into message.
                        // For example, 123, header and payload, then 125, returns everything read;
                        // a marker other than 123, 58, 0 or 125 returns null and drops the bytes
                        // read so far; marker 0 ends after its own header and payload.
                        do {
                            key = socketInput.readByte();
                            message.writeByte(key);
                            if (key == 125)
                                return message.getBytes();
                            if (key != 123 && key != 58 && key != 0)
                                return data;
                            int type = socketInput.readShort();
                            int bak = socketInput.readShort();
                            message.writeShort(type);
                            message.writeShort(bak);
                            int flag1 = 0;
                            // flag1 becomes 1 when bit 0x8 of bak is set or when type is 2956, and
                            // the same value is passed to both readByteArray and writeByteArray.
                            if ((bak & 0x8) == 8 || type == 2956)
                                flag1 = 1;
                            message.writeByteArray(socketInput.readByteArray(flag1), flag1);
                        } while (key != 0);
                        Functions.Log("Push msg end tag...");
                        return message.getBytes();
                    } else {
                        Functions.Log(" -> Trade Match");
                        data = processTradeIncomingData(in);
                    }
                }
            } catch (Exception e) {
                Functions.Log("Host: " + mHost + "  SerHangIP2:" + Network.sSerHangIP2);
                e.printStackTrace();
                if (mHost.equals(Network.sSerHangIP2)) {
                    Functions
                            .Log("SocketClient + " + mHost + ":" + mPort, " Parsing data error");
                }
                // Timeouts become RecvingFailedException and every other failure becomes
                // ParsingSockDataException, so callers can tell a slow server from bad data.
                if (e instanceof SocketTimeoutException)
                    throw new RecvingFailedException(e.getMessage());
                else
                    throw new ParsingSockDataException(e.getMessage());
            }
        }
        return data;
    }

    /**
     * Clears the flag first so a retry loop on another thread stops at its next check. Closing the
     * socket also closes its streams, and a failure in any close is printed and skips the closes
     * after it.
     */
    public void close() {
        try {

            mConnectingFlag = false;
            if (conn != null) {
                conn.close();
                conn = null;
            }
            if (in != null) {
                in.close();
                in = null;
            }
            if (out != null) {
                out.close();
                out = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void connect(String host, int port) throws ConnectTimeoutException {
        establishConnection(host, port);
    }

    public int getBufferSize() {
        return bufferSize;
    }

    /**
     * Splits data into frames and appends each frame whose catCode is non-zero to partDataBuffer.
     * Exceptions are printed and swallowed, leaving whatever was appended before the failure.
     */
    public void getPartData(byte[] data, boolean clearBuffer) {
        if (clearBuffer)
            partDataBuffer.reset();

        StructResponse streamIn = new StructResponse(data);
        try {
            // index counts the bytes consumed from data: the scanned bytes, two for each short and
            // the length of the returned array.
            int index = 0;
            int i;
            while (true) {
                i = streamIn.readByte();
                index++;
                // A -1 from readByte is treated as running out of data before a 123 or 58 start
                // byte was found.
                if (i == -1)
                    throw new IOException(" DATA");
                if (i == 123 || i == 58)
                    break;
            }
            int catCode = streamIn.readShort();
            index += 2;
            int flag = streamIn.readShort();
            if ((flag & 0x8) == 8)
                flag = 1;
            else
                flag = 0;
            byte[] buf = streamIn.readByteArray(flag);
            index += 2 + buf.length;
            byte mark = (byte) streamIn.readByte();
            if (mark == 125) {
                // The appended range always starts at data[0], so any bytes skipped while scanning
                // for the start byte are kept too.
                if (catCode != 0)
                    partDataBuffer.write(data, 0, index);
            } else {
                if (mark != 58)
                    throw new IOException("BAD DATA");
                if (catCode != 0)
                    partDataBuffer.write(data, 0, index);
                // The 58 mark is not counted in index, so the copy begins with that 58 byte and
                // the recursive call's scan accepts it as its start byte; each further frame is
                // handled one recursion deeper.
                byte[] copy = new byte[data.length - index];
                System.arraycopy(data, index, copy, 0, copy.length);
                getPartData(copy, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clamps a negative count to 0.
     */
    public int getRemainBytes() {
        return ((remainBytes < 0) ? 0 : remainBytes);
    }

    /**
     * Reads the CRC, two byte fields and four int fields, the last of which is the body length,
     * followed by that many body bytes. Each value is copied into message, so tradeData holds the
     * packet as received; the method returns null when the checksum does not match.
     */
    protected byte[] processTradeIncomingData(InputStream in) throws IOException {
        byte[] tradeData = null;
        byte[] requestData = null;
        try {
            in.available();

            StructResponse streamIn = new StructResponse(in);
            StructRequest message = new StructRequest();
            int crc32Value = streamIn.readInt();
            message.writeInt(crc32Value);
            int seqNo = streamIn.readByte();
            message.writeByte(seqNo);
            int pkgNo = streamIn.readByte();
            message.writeByte(pkgNo);
            int copyNum = streamIn.readInt();
            message.writeInt(copyNum);
            int requestId = streamIn.readInt();
            message.writeInt(requestId);
            int customNo = streamIn.readInt();
            message.writeInt(customNo);
            int byteLength = streamIn.readInt();
            message.writeInt(byteLength);
            requestData = streamIn.readBytesWithLength(byteLength);
            for (int index = 0; index < requestData.length; ++index) {
                message.writeByte(requestData[index]);
            }
            tradeData = message.getBytes();

            if (Globe.debug) {
                Functions.Log("Trade Packet CRC Content Start...");
                int index;
                for (index = 0; index < tradeData.length; ++index) {
                    // Each byte prints as two upper-case hex digits; for example 0x0A gives "a",
                    // which is padded to "0a" and printed as "0A".
                    String temp = Integer.toHexString(tradeData[index] & 0xFF);
                    if (temp.length() == 1)
                        temp = '0' + temp;
                    System.out.print((temp.toUpperCase()) + " ");
                    if (index == (tradeData.length - 1)) {
                        System.out.print("\n");
                    }
                }
                Functions.Log("Trade Packet CRC Content End...");
            }
            DataBuffer dataBuffer = new DataBuffer(tradeData);
            // Skips the leading CRC field so the checksum covers everything after it.
            dataBuffer.getInt();
            int mCRC32 = CRC32.getCRC32(dataBuffer.getData(dataBuffer.getOffset()));
            // A mismatch drops the packet by returning null instead of throwing.
            if (mCRC32 != crc32Value) {
                Functions.Log("NetAddr " + mHost + ":" + mPort, " Parsing data error, Response dumped!");
                return null;
            }
            return tradeData;
        } catch (RuntimeException e) {
            Functions.Log("Data Error", "Reading network data error from NetAddr " + mHost + ":" + mPort);
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            Functions.Log("NetAddr " + mHost + ":" + mPort, " Parsing data error, Response dumped!");
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * dataTime is the time from the last send, or from the start of connect, until this message
     * was read; both stats are left unchanged when no data was available.
     */
    public byte[] readResponse() throws ParsingSockDataException, RecvingFailedException {
        byte[] data = readResponsedata();
        if (data != null) {
            Globe.dataLength = data.length;
            Functions.Log("data.length = " + data.length);
            Globe.dataTime = System.currentTimeMillis() - time;
        }
        return data;
    }

    /**
     * Resets the Globe stats, then writes the first length bytes. An IOException escapes unchecked
     * through rethrow, so callers can receive it even though the method declares none.
     */
    public void sendData(byte[] data, int length) {
        try {
            Globe.dataLength = 0;
            time = System.currentTimeMillis();
            Globe.dataTime = 0;
            out.write(data, 0, length);

            out.flush();
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public void sendTradeData(byte[] data) {
        try {
            Globe.dataLength = 0;
            time = System.currentTimeMillis();
            Globe.dataTime = 0;
            // A null array sends nothing but still resets the stats and the start time.
            if (data != null) {
                out.write(data, 0, data.length);
                out.flush();
                Functions.Log(mSrvFullAddr + " -> " + data.length + " bytes");
            }
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    /**
     * Set it true before reconnecting an instance that has already connected or been closed; set
     * it false from another thread to abandon retries.
     */
    public void setConnectingFlag(boolean connectingFlag) {
        this.mConnectingFlag = connectingFlag;
    }

    /**
     * Accepts null, and prints close failures instead of throwing them, so cleanup never replaces
     * the exception being handled.
     */
    private static void closeQuietly(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At each call T is inferred as RuntimeException, and the erased cast throws the original
        // exception unchanged; the RuntimeException return type only lets callers write throw
        // rethrow(e).
        throw (T) thrown;
    }

}
