/*
 * Empty marker type; an instance carries meaning only through its class.
 */
package com.norvaro.bean;

public class AskWantedFinish {

}
