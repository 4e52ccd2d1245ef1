package com.velreren.reportold.log.queue;

/**
 * 描述:	QueueExecutor接口，定义Queue如何执行
 */
public interface QueueExecutor {

    /**
     * 日志文件刷新至本地
     */
    void flush(int queueType, boolean isMachineRoot);

    /**
     * 初始化
     */
    void init();

    /**
     * 根据日志类型获取日志
     */
    String getLog(int queueType, boolean isMachineRoot);

}
