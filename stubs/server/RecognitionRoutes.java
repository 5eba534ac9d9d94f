package server;

/**
 * A plain stand-in for the cloud recognition service that the backend hands these calls on to
 * (speech to text, ID card and business licence recognition): no such service can be had here,
 * so every call is answered as the service answers when it recognised nothing: speech gives an
 * empty text, a card or a licence gives no fields but a failure with its message.
 */
public class RecognitionRoutes {

    public static void register(Router r, Store store) {
        r.post("sys/huaWeiYun/asr/getTextByAudio", req -> Resp.ok(HomeRoutes.one("text", "")));
        r.post("sys/huaWeiYun/ocr/getIdCardInfoByFile", req -> Resp.fail(500, "未识别到身份证信息"));
        r.post("sys/huaWeiYun/ocr/getBusinessLicense", req -> Resp.fail(500, "未识别到营业执照信息"));
    }
}
