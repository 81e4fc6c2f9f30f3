package com.example.admin.dongdaoz_business.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VollayUtilTest {

    /** Every request rests on this encoding; FabuZhiwei writes the same value out by hand. */
    @Test
    public void encodesTheRequestAsTheServerExpects() {
        assertEquals("cWkybT1nZXR6aGl3ZGF=", VollayUtil.encodeUrl("parm=getzhiwei"));
        assertEquals("cA=ybT1nZXRkaXF1JmRpcXU9MGF=", VollayUtil.encodeUrl("parm=getdiqu&diqu=0"));
    }
}
