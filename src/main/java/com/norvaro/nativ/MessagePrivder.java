package com.norvaro.nativ;

public class MessagePrivder {
    public static void sendMsg(String msg){
    }
    public static void recieveMsg(String msg){
    }
}
