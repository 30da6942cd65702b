package com.umeng.socialize.bean;

/**
 * Stand-in for the outside share SDK's entity: the descriptor a share service was made for, handed
 * back with every share result.
 */
public class SocializeEntity {
    public final String mDescriptor;
    public final RequestType mType;

    public SocializeEntity(String descriptor, RequestType type) {
        mDescriptor = descriptor;
        mType = type;
    }
}
