package com.cyribex.mobile_controller.core;

/**
 * 64 비트를 32비트 단위로 표현하는 구조체
 * */
class Cubi64Bit
{
    /**
     * Each half is stored as a signed int, and nothing here joins the halves back into a long.
     */
    public int High32;
    public int Low32;

    public Cubi64Bit(int high32,int low32){
        High32 = high32;
        Low32 = low32;
    }
}
