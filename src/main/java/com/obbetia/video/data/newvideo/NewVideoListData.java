package com.obbetia.video.data.newvideo;

import java.util.List;

/**
 * 视频列表内容对象
 * */
public class NewVideoListData {
  /**
   * 轮播
   * */
  public static final int BANNER = 101;
  /**
   * 两列
   * */
  public static final int COLUMS_2 = 102;
  /**
   * 三列
   * */
  public static final int COLUMS_3 = 103;
  /**
   * 一列
   * */
  public static final int COLUMS_1 = 104;
  /**
   * 分割线
   * */
  public static final int DIVIDER = 201;
  /**
   * 容器类型 101 轮播 102 两列 103 三列
   */
  public int container_type;

  /**
   * 容器名称
   */
  public String container_name;

  /**
   * 视频信息内容
   * */
  public List<NewVideo> item;
}
