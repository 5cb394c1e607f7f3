// Stand-in for the Umeng push SDK: holds the callback told the outcome of an alias binding.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
