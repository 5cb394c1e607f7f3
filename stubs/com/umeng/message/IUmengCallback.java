// Stand-in for the Umeng push SDK: told the outcome of turning push on.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
