/*
 * News entry extending NewsData; getVideoMsg turns its duration, in seconds, into display text.
 */
package com.zenrira.bririlia.model;

public class NewsItem extends NewsData{


    public long duration = 5;

    public String title;

    public String video;

    public String simple;

    public String photoHttpPath;

    /**
     * Leading zero units are left out: 3725 gives 1时2分5秒, 65 gives 1分5秒, and the default 5 gives
     * 5秒.
     */
    public String getVideoMsg(){
        long hour = this.duration/3600;
        long min = this.duration%3600/60;
        long seconds = this.duration%3600%60;
        if(hour>0){
            return String.format("%s时%s分%s秒",hour,min,seconds);
        }else if(min>0){
            return String.format("%s分%s秒",min,seconds);
        }
        return String.format("%s秒",seconds);
    }

}
