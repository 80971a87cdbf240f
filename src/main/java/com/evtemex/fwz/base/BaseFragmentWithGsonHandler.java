/*
 * init, which BaseFragment runs through lazyLoad, builds the Gson instance and a
 * GsonResponseHander. The handler uses the activity's dialog interface captured in onAttach, so
 * init must run after attach. A successful response is passed to the abstract onSuccess, then
 * marked as loaded, which stops later lazyLoad calls from running init again. Paging works like
 * the activity counterpart: nextPage advances until setEND(true), setFristPage(int) redefines the
 * first page, and isEND exposes the end flag.
 */
package com.evtemex.fwz.base;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.http.GsonGenerator;
import com.evtemex.fwz.http.GsonResponseHander;
import com.google.gson.Gson;

import org.apache.http.Header;

/**
 * 所有采用异步框架和基于Gson解析的Fragment基类<br> 拥有EventBus自动注册绑定功能。<br> 支持分页
 *
 * @param <T>
 */
public abstract class BaseFragmentWithGsonHandler<T> extends BaseFragmentWithAsync {

    public Gson mGson;

    private int DEFAULTFRISTPAGE = AppContext.FRISTPAGE;

    public int pageNum = DEFAULTFRISTPAGE;

    public GsonResponseHander<T> gsonResponseHander;

    private boolean END = false;

    @Override
    public void init() {
        mGson = GsonGenerator.generator();
        // mListener comes from onAttach; the handler keeps whatever value it has at this moment.
        gsonResponseHander = new GsonResponseHander<T>(mContext, mListener) {

            // The loaded flag is set only after the subclass has taken the data; until a success
            // arrives, the next lazyLoad may call init again.
            @Override
            public void onSuccess(int statusCode, Header[] headers, String str, T t) {
                // 加入数据
                BaseFragmentWithGsonHandler.this.onSuccess(str, t);
                // 设置标志
                setmHasLoadedOnce(true);
            }

            @Override
            protected T parseResponse(String str, boolean fromCache) throws Throwable {
                // The superclass result is discarded and the subclass's parse decides the object
                // that is returned.
                super.parseResponse(str, fromCache);
                return BaseFragmentWithGsonHandler.this.parseResponse(str);
            }

        };
    }

    /**
     * 是否第一页
     *
     * @return true 是 false 否
     */
    public boolean isFristPage() {
        return pageNum == DEFAULTFRISTPAGE;
    }

    /**
     * 初始化分页数据给默认第一页
     */
    public void setFristPage() {
        pageNum = DEFAULTFRISTPAGE;
    }

    /**
     * 初始化分页数据给默认第一页
     */
    public void setFristPage(int page) {
        // Changing the first page also changes what isFristPage and setFristPage() compare against
        // afterwards.
        DEFAULTFRISTPAGE = page;
        pageNum = page;
    }

    /**
     * 下一页
     *
     * @return true 还有下一页 false没有下一页
     */
    public boolean nextPage() {
        // For example, from first page p, nextPage gives p+1 and returns true until setEND(true)
        // is called.
        if (!END) {
            pageNum++;
            return true;
        }
        return false;
    }

    public void setEND(boolean END) {
        this.END = END;
    }

    public boolean isEND() {
        return END;
    }

    /**
     * 获取数据成功后进行的操作
     *
     * @param str String
     * @param t   对象
     */
    public abstract void onSuccess(String str, T t);

    /**
     * 解析数据
     *
     * @param str String
     * @return T
     */
    public abstract T parseResponse(String str);
}
