/*
 * Holds one news item as public fields with no accessors, so all reads and writes go straight to
 * the fields. isRead starts as "1", every int counter and flag starts at 0, and the other strings
 * start null.
 */
package com.zenrira.bririlia.model;

public class NewsData extends BaseBean{
    public String id;
    public String date;
    public String name;
    public String content;
    public String isRead = "1";           //是否已读
    public String creator;         //信息发布人
    public String cover;           //封面图片地址
    public String belongColumn;    //栏目分类
    public String createTime;      //具体时间
    public int informationStatus;  //信息状态
    public int manageStatus;       //发布状态
    public int fabulous;           //点赞数
    public int browses;            //浏览数
    public int evaluates;          //评论数
    public int isFabulous;         //是否点赞
    public int isBrowses;          //是否浏览
    public int isEvaluates;        //是否评论

}
