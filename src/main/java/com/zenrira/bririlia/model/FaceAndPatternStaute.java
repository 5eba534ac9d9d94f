/*
 * Tracks whether face and pattern unlock data exist and how often each has failed, and decides
 * from that whether an unlock screen may open and which message to show. isErrorCountOver feeds
 * isCanFace, isCanGesture and isCanGotoActivity, while getErrorMsg applies the same threshold on
 * its own.
 */
package com.zenrira.bririlia.model;

/**
 * 解锁验证信息
 */

public class FaceAndPatternStaute {
    /**
     * Counts are compared with >, so four failures still pass and the fifth locks: faceFailCount 5
     * makes isErrorCountOver true, faceFailCount 4 does not.
     */
    public final int maxCount = 4;
    /**
     * 是否有人脸信息
     */
    public boolean isFace;
    /**
     * 是否有图案信息
     */
    public boolean isGesture;
    public int faceFailCount;
    public int gestureFailCount;

    /**
     * Checks the both-over case first so it wins over the single-method messages; with no count
     * over the limit it reports missing setup for openType 1 (pattern) or 0 (face), and returns an
     * empty string when nothing applies, including for any other openType.
     */
    public String getErrorMsg(int openType) {
        String errorMsg = "";
        if (faceFailCount > maxCount && gestureFailCount > maxCount) {
            errorMsg = "图案和人脸登录超限，请先账号密码登录";
        } else if (faceFailCount > maxCount) {
            errorMsg = "人脸登录超限，请先账号密码登录";
        } else if (gestureFailCount > maxCount) {
            errorMsg = "图案登录超限，请先账号密码登录";
        } else {
            if (openType == 1 && !isGesture) {
                errorMsg = "您的解锁登录图案未设置，请先登录APP后设置图案信息。";
            } else if (openType == 0 && !isFace) {
                errorMsg = "您的人脸信息未上传，请先登录APP后设置人脸信息。";
            }
        }
        return errorMsg;
    }

    public int getFaceFailCount() {
        return faceFailCount;
    }

    public int getGestureFailCount() {
        return gestureFailCount;
    }

    public boolean isCanFace() {
        return isFace && !isErrorCountOver();
    }

    public boolean isCanGesture() {
        return isGesture && !isErrorCountOver();
    }

    /**
     * 能否跳转到指定页面
     *
     * @param openType 跳转到哪个解锁页面 0 人脸，1 图案
     */
    public boolean isCanGotoActivity(int openType) {
        boolean isHave = true;
        // A single over-limit counter blocks both methods: gestureFailCount 5 with faceFailCount 0
        // still returns false for openType 0.
        if (isErrorCountOver()) {
            isHave = false;
        } else {
            if (openType == 1) {//跳转到图案
                isHave = isGesture;
            } else {
                isHave = isFace;
            }
        }
        return isHave;
    }

    /**
     * 人脸或图案登录错误是否超过maxCount次
     */
    public boolean isErrorCountOver() {
        return faceFailCount > maxCount || gestureFailCount > maxCount;
    }

    public boolean isFace() {
        return isFace;
    }

    public boolean isGesture() {
        return isGesture;
    }

    public void setFaceFailCount(int faceFailCount) {
        this.faceFailCount = faceFailCount;
    }

    public void setGestureFailCount(int gestureFailCount) {
        this.gestureFailCount = gestureFailCount;
    }

    public void setIsFace(boolean face) {
        isFace = face;
    }

    public void setIsGesture(boolean gesture) {
        isGesture = gesture;
    }
}
