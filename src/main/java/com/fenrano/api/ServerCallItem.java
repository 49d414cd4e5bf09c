/*
 * Collects the timing and metadata of one HTTP exchange. Each mark method stores an uptime-clock
 * reading for a phase and moves the state code. The read and record methods copy host, method,
 * cookie sizes, socket addresses and TLS details from OkHttp Request, Response, Socket and
 * Handshake objects, and setters take flags such as connection reuse, proxy and HttpDNS. Getters
 * derive phase durations as end minus start, clamped to zero. toStatsMap and toLogMap flatten the
 * fields into caller-supplied maps, and toString gives a one-line dump. All fields start at zero
 * or null, so a phase that is never marked reports zero.
 */
package com.fenrano.api;

import android.os.SystemClock;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.Proxy;
import java.net.Socket;
import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;
import org.json.JSONArray;

/**
 * 一次http请求和响应的各种数据
 */
public class ServerCallItem {
    /**
     * Reads two clocks: uptimeMillis for startTime, the base every offset in getTimesJson is
     * measured from, and currentTimeMillis for the wall-clock timestamp that getTimesJson reports
     * first. State 0x01 maps to phase 0 in getState.
     */
    public void markStart() {
        startTime = SystemClock.uptimeMillis();
        state = 0x01;
        startTimeStamp = System.currentTimeMillis();
    }

    /**
     * 0x0C is the highest code, and getState caps it at 10, the same value reported after
     * markResponseEnd (0x0B).
     */
    public void markEnd() {
        endTime = SystemClock.uptimeMillis();
        state = 0x0C;
    }

    public void markDnsStart() {
        dnsStartTime = SystemClock.uptimeMillis();
        state = 0x02;
    }

    public void markDnsEnd() {
        dnsEndTime = SystemClock.uptimeMillis();
        state = 0x03;
    }

    /**
     * The connection codes follow the nesting of the phases rather than method order: connect
     * start 0x04, handshake start 0x05, handshake end 0x06, connect end 0x07. The TLS handshake
     * therefore counts as part of the connect phase.
     */
    public void markConnectStart() {
        connectStartTime = SystemClock.uptimeMillis();
        state = 0x04;
    }

    public void markConnectEnd() {
        connectEndTime = SystemClock.uptimeMillis();
        state = 0x07;
    }

    public void markHandshakeStart() {
        handshakeStartTime = SystemClock.uptimeMillis();
        state = 0x05;
    }

    public void markHandshakeEnd() {
        handshakeEndTime = SystemClock.uptimeMillis();
        state = 0x06;
    }

    /**
     * Request and response marks use codes 0x08 to 0x0B, above every connection-phase code, so a
     * later phase always reports a higher state.
     */
    public void markRequestStart() {
        requestStartTime = SystemClock.uptimeMillis();
        state = 0x08;
    }

    public void markRequestEnd() {
        requestEndTime = SystemClock.uptimeMillis();
        state = 0x09;
    }

    public void markResponseStart() {
        responseStartTime = SystemClock.uptimeMillis();
        state = 0x0A;
    }

    public void markResponseEnd() {
        responseEndTime = SystemClock.uptimeMillis();
        state = 0x0B;
    }

    /**
     * 获取http请求的阶段, 值域 [-1,10]
     */
    public int getState() {
        // Shifts the stored code down by one and caps it at 10. An untouched item (0) gives -1,
        // 0x01 after markStart gives 0, and 0x0A gives 9. Both 0x0B and 0x0C give 10, so the end
        // of response reading and the end of the whole call look the same here.
        return (state - 1 <= 10) ? (state - 1) : 10;
    }

    /**
     * 总耗时
     */
    public long getTotalCostTime() {
        // Uses the uptime clock, so wall-clock changes during the call don't affect it. If markEnd
        // never ran, endTime is 0, and the negative difference is clamped to 0.
        return clampNonNegative(endTime - startTime);
    }

    /**
     * DNS解析耗时
     */
    public long getDnsLookupTime() {
        return clampNonNegative(dnsEndTime - dnsStartTime);
    }

    /**
     * 连接服务端耗时
     */
    public long getConnectTime() {
        return clampNonNegative(connectEndTime - connectStartTime);
    }


    /**
     * HTTPS握手耗时
     */
    public long getHandshakeTime() {
        return clampNonNegative(handshakeEndTime - handshakeStartTime);
    }

    /**
     * 请求发送耗时
     */
    public long getRequestSendTime() {
        return clampNonNegative(requestEndTime - requestStartTime);
    }

    /**
     * 响应接收耗时
     */
    public long getResponseReceiveTime() {
        return clampNonNegative(responseEndTime - responseStartTime);
    }

    /**
     * 开始请求时的时间戳(ms)
     */
    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    /**
     * 获取开始请求时间
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * 获取结束请求时间
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * 获取DNS解析开始时间
     */
    public long getDnsStartTime() {
        return dnsStartTime;
    }

    /**
     * 获取DNS解析完成时间
     */
    public long getDnsEndTime() {
        return dnsEndTime;
    }

    /**
     * 获取TCP连接开始时间
     */
    public long getConnectStartTime() {
        return connectStartTime;
    }

    /**
     * 获取TCP连接完成时间
     */
    public long getConnectEndTime() {
        return connectEndTime;
    }

    /**
     * 获取SSL/TLS/Proxy 握手开始时间
     */
    public long getHandshakeStartTime() {
        return handshakeStartTime;
    }

    /**
     * 获取SSL/TLS/Proxy 握手结束时间
     */
    public long getHandshakeEndTime() {
        return handshakeEndTime;
    }

    /**
     * 获取发送请求开始时间
     */
    public long getRequestStartTime() {
        return requestStartTime;
    }

    /**
     * 获取发送请求完成时间
     */
    public long getRequestEndTime() {
        return requestEndTime;
    }

    /**
     * 获取接收响应开始时间
     */
    public long getResponseStartTime() {
        return responseStartTime;
    }

    /**
     * 获取接收响应完成时间
     */
    public long getResponseEndTime() {
        return responseEndTime;
    }

    /**
     * 获取所以时间, 并转换成json字符
     */
    public String getTimesJson() {
        // Builds an 11-element array. Element 0 is the absolute wall-clock start; elements 1 to 10
        // are millisecond offsets from startTime in this order: dnsStart, dnsEnd, connectStart,
        // handshakeStart, handshakeEnd, connectEnd, requestStart, requestEnd, responseStart,
        // responseEnd. Example: startTime 5000 and dnsStartTime 5012 give 12. An unmarked phase
        // stays 0, so 0 - 5000 is clamped to 0. Position is the only label each value carries, so
        // reordering the puts changes its meaning.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(startTimeStamp);
        jsonArray.put(clampNonNegative(dnsStartTime - startTime));
        jsonArray.put(clampNonNegative(dnsEndTime - startTime));
        jsonArray.put(clampNonNegative(connectStartTime - startTime));
        jsonArray.put(clampNonNegative(handshakeStartTime - startTime));
        jsonArray.put(clampNonNegative(handshakeEndTime - startTime));
        jsonArray.put(clampNonNegative(connectEndTime - startTime));
        jsonArray.put(clampNonNegative(requestStartTime - startTime));
        jsonArray.put(clampNonNegative(requestEndTime - startTime));
        jsonArray.put(clampNonNegative(responseStartTime - startTime));
        jsonArray.put(clampNonNegative(responseEndTime - startTime));
        return jsonArray.toString();
    }

    /**
     * sinkCount and sourceCount are supplied by the caller, not counted here; toStatsMap reports
     * them as up and down.
     */
    public long getSinkCount() {
        return sinkCount;
    }

    public void setSinkCount(long sinkCount) {
        this.sinkCount = sinkCount;
    }

    public long getSourceCount() {
        return sourceCount;
    }

    public void setSourceCount(long sourceCount) {
        this.sourceCount = sourceCount;
    }


    /**
     * 读取请求
     */
    public void readRequest(Request request) {
        // A null request leaves every request field unchanged. An explicit Host header wins over
        // the URL host, so a request sent to an IP address with a Host header records the header's
        // name.
        if (request == null) {
            return;
        }
        String tempHost = request.header("Host");
        if (TextUtils.isEmpty(tempHost)) {
            tempHost = request.url().host();
        }
        this.host = tempHost;
        this.path = request.url().encodedPath();
        this.method = request.method();
        this.scheme = request.url().scheme();
        // Only the first value of the request-id header becomes traceId; when the header is
        // absent, traceId keeps its previous value.
        List<String> rids = request.headers("didi-header-rid");
        if (rids != null && !rids.isEmpty()) {
            traceId = rids.get(0);
        }
        List<String> cookies = request.headers("Cookie");
        // Reset before summing so repeated calls don't accumulate. Sizes are byte lengths in the
        // platform default charset, summed over every Cookie header value: headers of 10 and 15
        // ASCII characters give 25.
        requestCookieSize = 0;
        for (String cookie : cookies) {
            requestCookieSize += cookie.getBytes().length;
        }
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public String getMethod() {
        return method;
    }

    public String getScheme() {
        return scheme;
    }

    /**
     * 读取响应
     */
    public void readResponse(Response response) {
        // Unlike readRequest, there is no null check here, so the response must be non-null.
        // Set-Cookie values are summed by byte length the same way, after a reset, so only this
        // response counts.
        this.responseCode = response.code();
        List<String> cookies = response.headers("Set-Cookie");
        responseSetCookieSize = 0;
        for (String cookie : cookies) {
            responseSetCookieSize += cookie.getBytes().length;
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public boolean hasError() {
        return throwable != null;
    }

    public boolean isCloseConnection() {
        return closeConnection;
    }

    public void setCloseConnection(boolean closeConnection) {
        this.closeConnection = closeConnection;
    }


    public boolean isHttpDns() {
        return httpDns;
    }

    public void setHttpDns(boolean httpDns) {
        this.httpDns = httpDns;
    }

    /**
     * 读取请求的socket
     */
    public void recordSocket(Socket socket) {
        // A null socket leaves the earlier address and port values in place. The four values are
        // assigned together, so they describe the same socket.
        if (socket != null) {
            remoteAddress = socket.getInetAddress();
            remotePortNumber = socket.getPort();
            localAddressValue = socket.getLocalAddress();
            localPort = socket.getLocalPort();
        }
    }

    public int getRemotePort() {
        return remotePortNumber;
    }

    public InetAddress getRemoteAddress() {
        return remoteAddress;
    }

    public InetAddress getLocalAddress() {
        return localAddressValue;
    }

    public int getLocalPort() {
        return localPort;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public boolean isConnectionReused() {
        return connectionReused;
    }

    /**
     * Setting this to true stops toStatsMap from adding certificate bytes to the download count.
     */
    public void setConnectionReused(boolean connectionReused) {
        this.connectionReused = connectionReused;
    }

    /**
     * 读取握手信息
     */
    public void recordHandshake(Handshake handshake) {
        // A null handshake is ignored. peerCertificatesSize is reset, then summed over the encoded
        // length of each non-null peer certificate. A certificate that fails to encode is skipped,
        // so the total undercounts rather than throwing.
        if (null != handshake) {
            tlsVersion = handshake.tlsVersion();
            cipherSuite = handshake.cipherSuite().javaName();
            peerCertificates = handshake.peerCertificates();
            localCertificates = handshake.localCertificates();
            peerPrincipal = handshake.peerPrincipal();
            localPrincipal = handshake.localPrincipal();
            peerCertificatesSize = 0L;
            if (peerCertificates != null && !peerCertificates.isEmpty()) {
                for (Certificate certificate : peerCertificates) {
                    if (certificate != null) {
                        try {
                            byte[] bytes = certificate.getEncoded();
                            if (bytes != null) {
                                peerCertificatesSize += bytes.length;
                            }
                        } catch (CertificateEncodingException e) {
                            //ignore
                        }
                    }
                }
            }
        }
    }

    public TlsVersion getTlsVersion() {
        return tlsVersion;
    }

    public String getCipherSuite() {
        return cipherSuite;
    }

    public List<Certificate> getPeerCertificates() {
        // Returns a read-only view instead of the stored list, so callers cannot modify the
        // recorded certificates through it; null is returned as null.
        return peerCertificates == null ? null : Collections.unmodifiableList(peerCertificates);
    }

    public List<Certificate> getLocalCertificates() {
        return localCertificates == null ? null : Collections.unmodifiableList(localCertificates);
    }

    public Principal getPeerPrincipal() {
        return peerPrincipal;
    }

    public Principal getLocalPrincipal() {
        return localPrincipal;
    }

    public String getTraceId() {
        return traceId;
    }

    public Proxy getProxy() {
        return proxy;
    }

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }


    public long getPeerCertificatesSize() {
        return peerCertificatesSize;
    }

    public long getRequestCookieSize() {
        return requestCookieSize;
    }

    public long getResponseSetCookieSize() {
        return responseSetCookieSize;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public byte[] getOcspResponse() {
        return ocspResponse;
    }

    public String getConfig() {
        return config;
    }

    //                                              private                                               //

    /** 协议 */
    private Protocol protocol;
    /** 远程地址 */
    private InetAddress remoteAddress;
    /** 远程端口 */
    private int remotePortNumber;
    /** 本地地址 */
    private InetAddress localAddressValue;
    /** 本地端口 */
    private int localPort;

    /** 是否使用HttpDns */
    private boolean httpDns;
    /** 当前阶段 */
    private int state = 0;

    /** 请求开始时的时间戳 */
    private long startTimeStamp;
    /** 开始请求时间 */
    private long startTime;
    /** 结束请求时间 */
    private long endTime;
    /** DNS解析开始时间 */
    private long dnsStartTime;
    /** DNS解析完成时间 */
    private long dnsEndTime;
    /** TCP连接开始时间 */
    private long connectStartTime;
    /** TCP连接完成时间 */
    private long connectEndTime;
    /** SSL/TLS/Proxy 握手开始时间 */
    private long handshakeStartTime;
    /** SSL/TLS/Proxy 握手结束时间 */
    private long handshakeEndTime;
    /** 发送请求开始时间 */
    private long requestStartTime;
    /** 发送请求完成时间 */
    private long requestEndTime;
    /** 接收响应开始时间 */
    private long responseStartTime;
    /** 接收响应完成时间 */
    private long responseEndTime;

    /** 上传流量 */
    private long sinkCount;
    /** 下载流量 */
    private long sourceCount;

    // 请求部分 //

    /** 请求url中host部分 */
    private String host;
    /** 请求url中path部分 */
    private String path;
    /** 请求的方式 */
    private String method;
    /** 请求协议 */
    private String scheme;

    // 响应部分 //

    /** 响应code */
    private int responseCode;


    // 其他 //

    /** 响应异常 */
    private Throwable throwable;

    /** 是否关闭连接 */
    private boolean closeConnection;

    // 扩展 //

    private Proxy proxy;

    /** 是否重用了连接 */
    private boolean connectionReused;

    /** 全链路id */
    private String traceId;

    // 握手部分 //

    private TlsVersion tlsVersion;
    private String cipherSuite;
    private List<Certificate> peerCertificates;
    private List<Certificate> localCertificates;
    private Principal peerPrincipal;
    private Principal localPrincipal;
    private long peerCertificatesSize;
    private byte[] ocspResponse;
    /** 请求侧cookie的累计长度 */
    private long requestCookieSize;
    /** 响应侧cookie的累计长度 */
    private long responseSetCookieSize;

    private String config;
    /**
     * appState defaults to 0. backgroundDuration is written to the maps only when above 0, so 0
     * means it is not reported.
     */
    private int appState;
    private long backgroundDuration = 0L;

    /**
     * Every duration and offset goes through this, so an unmarked phase, or an end that was never
     * reached, reports 0 instead of a negative number.
     */
    private long clampNonNegative(final long durationMs) {
        // 负值按0处理
        return durationMs < 0 ? 0 : durationMs;
    }

    /**
     * Writes the compact statistics keys into the raw Map it is given, using 1/0 integers for
     * booleans.
     */
    void toStatsMap(Map map) {
        map.put("stateCode", responseCode);                     //状态码
        // The download count is adjusted on a local copy, so the field keeps the caller's value.
        // On a non-reused HTTPS connection, the peer certificate bytes are added, plus the OCSP
        // response length when one is held. Example: 2000 read bytes plus 3000 certificate bytes
        // report down=5000. On a reused connection, nothing is added.
        long sourceCount = this.sourceCount;
        if ("https".equals(scheme) && !connectionReused) {
            sourceCount += peerCertificatesSize;
            sourceCount += ocspResponse == null ? 0 : ocspResponse.length;
        }

        map.put("up", sinkCount);                               //上传流量
        map.put("down", sourceCount);                           //下载流量
        //链路染色
        map.put("traceid", traceId);                            //链路染色id
        //扩展字段
        map.put("method", method);                              //请求方式
        map.put("reuseCon", connectionReused ? 1 : 0);          //1是否重用连接
        map.put("conState", getState());                        //请求阶段
        // -1 means no protocol was recorded; any other number is the constant's position in the
        // Protocol enum.
        map.put("proto", protocol != null ? protocol.ordinal() : -1);    //HTTP的版本/协议
        map.put("conTimeStamp", getTimesJson());                //耗时参数
        map.put("httpdns", httpDns ? 1 : 0);                    //1是否是httpdns的ip
        // Optional keys are added only when they have a value: addresses when recorded, cookie
        // sizes when positive, proxy when not DIRECT, config when non-empty, background duration
        // when positive.
        InetAddress localAddress = getLocalAddress();
        if (localAddress != null) {
            map.put("localIp", "" + localAddress.getHostAddress());  //本机ip
        }
        InetAddress remoteAddress = getRemoteAddress();
        if (remoteAddress != null) {
            map.put("ip", "" + remoteAddress.getHostAddress());      //服务端ip
        }
        if (requestCookieSize > 0) {
            map.put("reqCkSz", requestCookieSize);              //请求侧cookie的累计长度
        }
        if (responseSetCookieSize > 0) {
            map.put("rspCkSz", responseSetCookieSize);          //响应侧cookie的累计长度
        }
        Proxy proxy = getProxy();
        if (null != proxy && proxy.type() != Proxy.Type.DIRECT) {
            map.put("pxy", "" + proxy);                         //当前的代理地址
        }
        if (!TextUtils.isEmpty(config)) {
            map.put("cfg", config);                             //配置信息
        }

        // appState and bootStatus are always written; bootStatus stays -1 until setBootStatus
        // runs.
        map.put("appState", appState);                             //前后台状态
        if (backgroundDuration > 0) {
            map.put("bkgDur", backgroundDuration);                   //上次后台的时间
        }

        map.put("bootStatus", bootStatus);

    }

    /**
     * Produces the verbose log form. String fields are concatenated with an empty string, so a
     * null shows as the text null rather than a null map value, and booleans stay Boolean instead
     * of 1/0.
     */
    void toLogMap(Map map) {
        map.put("Protocol", protocol + "");
        map.put("Scheme", scheme + "");
        map.put("Host", host + "");
        map.put("Path", path + "");
        map.put("Method", method + "");
        map.put("State", getState());
        map.put("time", getTimesJson());
        map.put("ConnectionReused", connectionReused);
        map.put("TraceID", traceId + "");
        map.put("HttpDNS", httpDns);
        map.put("RemoteAddress", remoteAddress + "");
        map.put("RemotePort", remotePortNumber);
        map.put("LocalAddress", localAddressValue + "");
        map.put("LocalPort", localPort);
        map.put("Proxy", proxy + "");
        map.put("tlsVersion", tlsVersion + "");
        map.put("cipherSuite", cipherSuite + "");
        map.put("responseCode", responseCode);

        map.put("appState", appState);
        if (backgroundDuration > 0) {
            map.put("bkgDur", backgroundDuration);                   //上次后台的时间
        }
        map.put("bootStatus", bootStatus);
    }

    @Override
    public String toString() {
        // Shows derived durations alongside the raw offset array. sourceCount here is the plain
        // field, without the certificate bytes that toStatsMap adds.
        final StringBuilder sb = new StringBuilder("ServerCallItem{");
        sb.append("Protocol=").append(protocol);
        sb.append(", RemoteAddress=").append(remoteAddress);
        sb.append(", RemotePort=").append(remotePortNumber);
        sb.append(", LocalAddress=").append(localAddressValue);
        sb.append(", LocalPort=").append(localPort);
        sb.append(", proxy=").append(proxy);
        sb.append(", TotalCostTime=").append(getTotalCostTime());
        sb.append(", DnsLookupTime=").append(getDnsLookupTime());
        sb.append(", ConnectTime=").append(getConnectTime());
        sb.append(", HandShakeTime=").append(getHandshakeTime());
        sb.append(", RequestSendTime=").append(getRequestSendTime());
        sb.append(", ResponseReceiveTime=").append(getResponseReceiveTime());
        sb.append(", times=").append(getTimesJson());
        sb.append(", ConnectionReused=").append(connectionReused);
        sb.append(", sinkCount=").append(sinkCount);
        sb.append(", sourceCount=").append(sourceCount);
        sb.append(", host='").append(host).append('\'');
        sb.append(", path='").append(path).append('\'');
        sb.append(", method='").append(method).append('\'');
        sb.append(", scheme='").append(scheme).append('\'');
        sb.append(", tlsVersion=").append(tlsVersion);
        sb.append(", cipherSuite=").append(cipherSuite);
        sb.append(", peerCertificatesSize=").append(peerCertificatesSize);
        sb.append(", peerPrincipal=").append(peerPrincipal);
        sb.append(", localPrincipal=").append(localPrincipal);
        sb.append(", requestCookieSize=").append(requestCookieSize);
        sb.append(", responseCode=").append(responseCode);
        sb.append(", responseSetCookieSize=").append(responseSetCookieSize);
        sb.append(", throwable=").append(throwable);
        sb.append(", useHttpDns=").append(httpDns);
        sb.append(", closeConnection=").append(closeConnection);
        sb.append(", state=").append(getState());
        sb.append(", traceId=").append(traceId);
        sb.append('}');
        return sb.toString();
    }

    public void setAppState(int appState) {
        this.appState = appState;
    }

    public void setBackgroundDuration(long backgroundDuration) {
        this.backgroundDuration = backgroundDuration;
    }

    /**
     * -1 marks that no boot status has been set; both map builders write it unconditionally.
     */
    private int bootStatus = -1;


    public void setBootStatus(int bootStatus) {
        this.bootStatus = bootStatus;
    }
}
