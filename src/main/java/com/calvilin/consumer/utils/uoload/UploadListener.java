package com.calvilin.consumer.utils.uoload;

public interface UploadListener {  
    /**  
     * 上传状态监听器  
     * @param state 状态码  
     * @param obj 消息内容  
     */  
    public void onMessage(int state, String obj);  
}
