package com.umeng.socialize.bean;

/**
 * Stand-in for the outside share SDK's service kinds.
 */
public enum RequestType {
    SOCIAL
}
