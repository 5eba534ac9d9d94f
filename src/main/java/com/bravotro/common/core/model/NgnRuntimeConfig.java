/*
 * Holds runtime settings as public String fields, each paired with a getter and setter that read
 * or write that field directly. Nothing here parses, checks or defaults a value. A field that is
 * never set stays null, and ports, durations, counts and flags all stay text, so a caller that
 * needs a number or boolean must convert the string and handle null or malformed input itself.
 * Since the fields are public, a direct assignment and a setter call have the same effect.
 */
package com.bravotro.common.core.model;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every field null
 * until a setter or direct assignment fills it.
 */
public class NgnRuntimeConfig {

    /**
     * Stored as text with no unit attached; a reader that treats it as a time must parse it and
     * pick the unit itself.
     */
    public String  user_heart_time; //用户心跳时间

    /**
     * Addresses and ports are kept as separate strings; nothing here joins a host with its port or
     * checks that a port lies in the 0 to 65535 range.
     */
    public String  cti_url;
    public String  sip_port;
    public String  turn_port;

    /**
     * Like the other durations, this is text; an empty string would make Integer.parseInt throw
     * NumberFormatException, so readers must guard the parse.
     */
    public String  channel_idle_time; //通道空闲时长

    public String  channel_hold_time; //呼叫保持时长

    public String  channel_headimg_local;
    public String  default_group_head_img; //默认集群头像

    public String  default_head_img; //默认用户头像

    public String  http_ip;

    public String  http_port;

    public String  udp_ip;

    public String  udp_port;

    public String  sys_local;

    public String  srs;

    public String  rsm_server;

    public String  https_port;

    public String  cacrt_path;

    public String  webrtc_url;

    /**
     * The netty_ settings are text even where their comments describe a port, a queue size, a
     * thread count or a yes/no choice; for example a keepalive of "true" must be converted with
     * Boolean.parseBoolean, which yields false for null or any other text.
     */
    public String  netty_tcpport; //用户Group Control Channel TCP通道端口

    public String  netty_backlog; //接受连接线程队列数


    public String  netty_bosscount; //线程数

    public String  netty_workercount; //线程数

    public String  netty_keepalive; //是否长连接

    public String  leg_timeout;

    public String  media_url;

    /**
     * Returns the stored path unchanged; whether a file exists there is not checked.
     */
    public String getCacrt_path(){
        return this.cacrt_path;
    }

    public String getChannel_headimg_local() {
        return channel_headimg_local;
    }

    public String getChannel_hold_time() {
        return channel_hold_time;
    }

    public String getChannel_idle_time() {
        return channel_idle_time;
    }

    public String getCti_url() {
        return cti_url;
    }

    public String getDefault_group_head_img() {
        return default_group_head_img;
    }

    public String getDefault_head_img() {
        return default_head_img;
    }

    public String getHttp_ip() {
        return http_ip;
    }

    public String getHttp_port() {
        return http_port;
    }

    public String getHttps_port() {
        return https_port;
    }

    public String getLeg_timeout() {
        return leg_timeout;
    }

    public String getMedia_url() {
        return media_url;
    }

    public String getNetty_backlog() {
        return netty_backlog;
    }

    public String getNetty_bosscount() {
        return netty_bosscount;
    }

    public String getNetty_keepalive() {
        return netty_keepalive;
    }

    public String getNetty_tcpport() {
        return netty_tcpport;
    }

    public String getNetty_workercount() {
        return netty_workercount;
    }

    public String getRsm_server() {
        return rsm_server;
    }

    public String getSip_port() {
        return sip_port;
    }

    public String getSrs() {
        return srs;
    }

    public String getSys_local() {
        return sys_local;
    }

    public String getTurn_port() {
        return turn_port;
    }

    public String getUdp_ip() {
        return udp_ip;
    }

    public String getUdp_port() {
        return udp_port;
    }

    public String getUser_heart_time() {
        return user_heart_time;
    }

    public String getWebrtc_url() {
        return webrtc_url;
    }

    /**
     * Each setter stores its argument as given, including null or empty strings, and informs no
     * other object of the change.
     */
    public void setCacrt_path(String cacrt_path) {
        this.cacrt_path = cacrt_path;
    }

    public void setChannel_headimg_local(String channel_headimg_local) {
        this.channel_headimg_local = channel_headimg_local;
    }

    public void setChannel_hold_time(String channel_hold_time) {
        this.channel_hold_time = channel_hold_time;
    }

    public void setChannel_idle_time(String channel_idle_time) {
        this.channel_idle_time = channel_idle_time;
    }

    public void setCti_url(String cti_url) {
        this.cti_url = cti_url;
    }

    public void setDefault_group_head_img(String default_group_head_img) {
        this.default_group_head_img = default_group_head_img;
    }

    public void setDefault_head_img(String default_head_img) {
        this.default_head_img = default_head_img;
    }

    public void setHttp_ip(String http_ip) {
        this.http_ip = http_ip;
    }

    public void setHttp_port(String http_port) {
        this.http_port = http_port;
    }

    public void setHttps_port(String https_port) {
        this.https_port = https_port;
    }

    public void setLeg_timeout(String leg_timeout) {
        this.leg_timeout = leg_timeout;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public void setNetty_backlog(String netty_backlog) {
        this.netty_backlog = netty_backlog;
    }

    public void setNetty_bosscount(String netty_bosscount) {
        this.netty_bosscount = netty_bosscount;
    }

    public void setNetty_keepalive(String netty_keepalive) {
        this.netty_keepalive = netty_keepalive;
    }

    public void setNetty_tcpport(String netty_tcpport) {
        this.netty_tcpport = netty_tcpport;
    }

    public void setNetty_workercount(String netty_workercount) {
        this.netty_workercount = netty_workercount;
    }

    public void setRsm_server(String rsm_server) {
        this.rsm_server = rsm_server;
    }

    public void setSip_port(String sip_port) {
        this.sip_port = sip_port;
    }

    public void setSrs(String srs) {
        this.srs = srs;
    }

    public void setSys_local(String sys_local) {
        this.sys_local = sys_local;
    }

    public void setTurn_port(String turn_port) {
        this.turn_port = turn_port;
    }

    public void setUdp_ip(String udp_ip) {
        this.udp_ip = udp_ip;
    }

    public void setUdp_port(String udp_port) {
        this.udp_port = udp_port;
    }

    public void setUser_heart_time(String user_heart_time) {
        this.user_heart_time = user_heart_time;
    }

    public void setWebrtc_url(String webrtc_url) {
        this.webrtc_url = webrtc_url;
    }
}
