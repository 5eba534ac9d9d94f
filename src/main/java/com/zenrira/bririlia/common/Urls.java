/*
 * Holds the server addresses and page URLs the app uses, plus two system properties that can send
 * backend and MQTT traffic elsewhere. getServerSetting reads and normalises the server property,
 * and getServerAddress and getIpSolveRoManagement prefer it over the fixed addresses.
 * getMqttServiceAddress does the same with its own property. The static URL fields are computed
 * once, when the class is first used, so a property set after that does not change them;
 * getServerAddress, by contrast, is evaluated on every call.
 */
package com.zenrira.bririlia.common;

public class Urls {

    public static final String PROTOCOL = "http";

    public static final String PORT_PRO = "10005";
    public static final String PORT_TEST = "10005";
    public static final String BASE_PORT = PORT_PRO;
    /**
     * 智慧平台后台服务IP
     */
    public static final String IP_PRO = "203.0.113.10";
    /**
     * BASE_IP and BASE_PORT take the production values. isTest and isPro compare BASE_IP against
     * the two IP constants.
     */
    public static final String BASE_IP = IP_PRO;

    public static final String IP_TEST = "203.0.113.11";

    public static final boolean IS_SHOW_DIGITAL_TEMP = true;

    /**
     * 是否显示升级更新
     */
    public static final boolean IS_SHOW_UPGRADE = true;

    /**
     * 是否进行人脸登录
     */
    public static final boolean IS_SHOW_FACE_LOGIN = true;

    /**
     * 数字城管服务器地址
     */
    public static final String IP_DIGITAL_CITY_MANAGEMENT = "https://203.0.113.12";

    /**
     * System property naming the server the app talks to instead of the given addresses, e.g.
     * http://127.0.0.1:PORT/ (the local stand-in server). Unset: the addresses above.
     */
    public static final String SERVER_PROPERTY = "bririlia.server";

    public static String getServerSetting() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return null;
        }
        server = server.trim();
        return server.endsWith("/") ? server : server + "/";
    }

    /**
     * This is the base for the ecology and file-handler URLs below, each of which appends a path
     * starting with "/".
     */
    public static String getIpSolveRoManagement() {
        String server = getServerSetting();
        if (server != null) {
            // The paths added to this address begin with "/".
            return server.substring(0, server.length() - 1);
        }
        return IP_DIGITAL_CITY_MANAGEMENT;
    }

    public static boolean isTest() {
        return Urls.BASE_IP.equals(IP_TEST);
    }

    public static boolean isPro() {
        return Urls.BASE_IP.equals(IP_PRO);
    }

    public static String getServerAddress() {
        String server = getServerSetting();
        if (server != null) {
            return server;
        }
        return String.format("%s://%s:%s/", PROTOCOL, BASE_IP, BASE_PORT);
    }

    public static final String PROTOCOL_H5 = "http";

    /**
     * Pages are reached through the "#/" route on port 10030, so each page name is appended after
     * the hash.
     */
    public static String getH5ServerAddress() {
        return String.format("%s://%s:10030/#/", PROTOCOL_H5, BASE_IP);
    }

    /**
     * 查询升级
     */
    public static String CHECK_VERSION_UPDATE = getServerAddress() + "sys/app/version/findNewest";

    /**
     * 总览
     */
    public static String todayTheOverview = getH5ServerAddress() + "todayTheOverview";
    public static String jurisdictionOverview = getH5ServerAddress() + "jurisdictionOverview";
    public static String gridPortrait = getH5ServerAddress() + "gridPortrait";
    public static String patrolInspection = getH5ServerAddress() + "scouts";
    public static String performanceAppraisal = getH5ServerAddress() + "performanceAppraisal";

    /**
     * 绩效
     */
    public static String departmentPanel = getH5ServerAddress() + "departmentPanel";
    public static String performanceDetail = getH5ServerAddress() + "performanceDetail";
    public static String performanceTroopsDetail = getH5ServerAddress() + "performanceTroopsDetail";
    public static String scoreMyPoints = getH5ServerAddress() + "myPoints";
    public static String scorepoints = getH5ServerAddress() + "points";
    public static String scoreRanking = getH5ServerAddress() + "list";
    public static String scoreCount = getH5ServerAddress() + "statistics";

    public static String videoParticulars = getH5ServerAddress() + "videoParticulars";

    /**
     * 禅城区房屋基底面
     */
    public static String HOUSE_LAYER_URL = "http://203.0.113.13/server/rest/services/Hosted/%E7" +
            "%A6%85%E5%9F%8E%E5%8C%BA%E6%88%BF%E5%B1%8B%E5%9F%BA%E5%BA%95%E9%9D%A2/FeatureServer/0";

    /**
     * 数字城管接口
     */
    public static String ECOLOGY_GET_CLASS_DATA = getIpSolveRoManagement()
            + "/fsum.api/api/ecology/GetClassData";
    public static String ECOLOGY_GET_SMALL_CLASS_EX_DATA = getIpSolveRoManagement()
            + "/fsum.api/api/ecology/GetSmallClassExData";
    public static String ECOLOGY_POST_FILE = getIpSolveRoManagement()
            + "/fsum.api/api/ecology/PostFiles";
    public static String ECOLOGY_REPORT_EVENT = getIpSolveRoManagement()
            + "/fsum.api/api/ecology/ReportUmEvent";
    public static String ECOLOGY_SEND_POINT = getIpSolveRoManagement()
            + "/fsum.api/api/ecology/SendObPoint";
    public static String ECOLOGY_GET_OB_HSHC = getIpSolveRoManagement()
            + "/fsum.api/api/ecology/GetObHSHC";
    public static String ECOLOGY_GET_FILE_LIST = getIpSolveRoManagement()
            + "/fsum.api/api/ecology/GetFileList";
    public static String ECOLOGY_GET_FLOW_LIST = getIpSolveRoManagement()
            + "/fsum.api/api/ecology/GetFlowList";
    public static String ECOLOGY_GET_EVT_LIST = getIpSolveRoManagement()
            + "/fsum.api/api/ecology/GetEvtList";
    public static String ECOLOGY_SEND_HSHC = getIpSolveRoManagement()
            + "/fsum.api/api/ecology/SendHSHC";
    public static String ECOLOGY_BACK_HSHC = getIpSolveRoManagement()
            + "/fsum.api/api/ecology/RobackHSHC";

    public static String getH5ServerAddress(String port) {
        String serverAddress = getH5ServerAddress();
        return serverAddress.replace("10030", port);
    }

    /**
     * fid is placed in the FID query parameter as given, without encoding.
     */
    public static String getSolveRoManagementFile(String fid) {
        return String.format("%s/fsum.attach/Handlers/GetFileHandler.aspx?FID=%s",
                getIpSolveRoManagement(), fid);
    }

    /**
     * These values come from the ConfigInfo singleton on each call, not from the constants here.
     */
    public static String getConfigBaseIp() {
        return ConfigInfo.getInstance().getBaseServerIp();
    }

    public static String getConfigApiSeverIpPort() {
        return ConfigInfo.getInstance().getApiSeverIpPort();
    }

    public static String getBaseIp() {
        return BASE_IP;
    }

    public static String getConfigH5ServerIpPort() {
        return ConfigInfo.getInstance().getBaseServerIp();
    }

    public static String getConfigMqttServerIpPort() {
        return ConfigInfo.getInstance().getMqttServerIpPort();
    }

    public static String getConfigImServerIpPort() {
        return ConfigInfo.getInstance().getImServerIpPort();
    }

    /** System property naming the MQTT broker instead of the address below, e.g. tcp://127.0.0.1:1883. */
    public static final String MQTT_PROPERTY = "bririlia.mqtt";

    /**
     * Uses the trimmed property when it is set and non-blank; otherwise tcp on port 1883 at
     * BASE_IP. Unlike the server setting, no slash is added.
     */
    public static String getMqttServiceAddress() {
        String broker = System.getProperty(MQTT_PROPERTY);
        if (broker != null && !broker.trim().isEmpty()) {
            return broker.trim();
        }
        return new StringBuilder("tcp://").append(getBaseIp()).append(":1883").toString();
    }

    /**
     * A fixed host and port, not taken from ConfigInfo or from a property.
     */
    public static String getImServerIpPort() {
        return "203.0.113.14:18108";
    }
}
