/*
 * Holds state for the whole process behind one lazily created instance. It saves and loads an
 * integer list as JSON in preferences through Gson, and it keeps a reference to the main activity
 * plus a serial-changed flag for other code to read. It also builds the fixed list of sixteen
 * program entries that the program adapters display. Call initPrograms before getProgramBeans,
 * which returns null until then.
 */
package com.melrirex.a7517;

import android.content.Context;
import android.text.TextUtils;

import com.example.reslib.utils.PreferenceWrapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrirex.a7517.activity.MainActivity7517;
import com.melrirex.a7517.bean.ProgramBean;

import java.util.ArrayList;
import java.util.List;

public class DataManager {
    private static DataManager mInst;
    private static Object mLock = new Object();
    private List<ProgramBean> programBeans;
    private MainActivity7517 activity;
    private boolean isSnChange;

    private Gson mGson;

    private DataManager() {
        mGson = new Gson();
    }

    /**
     * Creates the instance on the first call and returns the stored one after that.
     */
    public static DataManager getInst() {
        if (mInst == null) {
            synchronized (mLock) {
                mInst = new DataManager();
            }
        }
        return mInst;
    }

    public List<Integer> getCollections() {
        // The empty default means nothing has been saved yet, and that case gives a fresh empty
        // list rather than a parse.
        String json = new PreferenceWrapper().getStringValue(Constant.COLLECTIONS,"");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        } else {
            // The anonymous TypeToken subclass keeps the generic List<Integer> type at runtime, so
            // Gson builds Integer elements instead of its default Double numbers.
            List<Integer> list = mGson.fromJson(json, new TypeToken<List<Integer>>() {
            }.getType());
            return list;

        }
    }

    public void setCollections(List<Integer> list) {
        // Replaces the whole stored value, so callers must pass the complete list; for example,
        // [3, 7] is stored as the text [3,7].
        new PreferenceWrapper().setStringValueAndCommit(Constant.COLLECTIONS,mGson.toJson(list));
    }

    public boolean isSnChange() {
        return isSnChange;
    }

    public void setSnChange(boolean snChange) {
        isSnChange = snChange;
    }

    public MainActivity7517 getActivity() {
        return activity;
    }

    /**
     * The reference stays here until replaced, and getActivity returns it as is.
     */
    public void setActivity(MainActivity7517 activity) {
        this.activity = activity;
    }

    public void initPrograms(Context context) {
        // Each call builds a new list, so a list obtained earlier from getProgramBeans is not
        // updated. The third argument is the model number, 1 to 16, which the adapters compare
        // with the running program to mark an item selected.
        programBeans = new ArrayList<>();
        programBeans.add(new ProgramBean(R.drawable.selector_btn_shangban, context.getString(R.string.program_sbz), 1));
        programBeans.add(new ProgramBean(R.drawable.selector_btn_jianjing, context.getString(R.string.program_jjzd), 2));
        programBeans.add(new ProgramBean(R.drawable.selector_btn_jiache, context.getString(R.string.program_jcz), 3));
        programBeans.add(new ProgramBean(R.drawable.selector_btn_jizhu, context.getString(R.string.program_jzsy), 4));
        programBeans.add(new ProgramBean(R.drawable.selector_btn_ditou, context.getString(R.string.program_dtz), 5));
        programBeans.add(new ProgramBean(R.drawable.selector_btn_yaotun, context.getString(R.string.program_ytyh), 6));
        programBeans.add(new ProgramBean(R.drawable.selector_btn_gaogen, context.getString(R.string.program_ggz), 7));
        programBeans.add(new ProgramBean(R.drawable.selector_btn_xiaotui, context.getString(R.string.program_xtjz), 8));
        programBeans.add(new ProgramBean(R.drawable.selector_btn_nvwang, context.getString(R.string.program_nsmt), 9));
        programBeans.add(new ProgramBean(R.drawable.selector_btn_yuanqi, context.getString(R.string.program_yqfs), 10));
        programBeans.add(new ProgramBean(R.drawable.selector_btn_man, context.getString(R.string.program_nsjt), 11));
        programBeans.add(new ProgramBean(R.drawable.selector_btn_shuimian, context.getString(R.string.program_smms), 12));
        programBeans.add(new ProgramBean(R.drawable.selector_btn_laonian, context.getString(R.string.program_lnys), 13));
        programBeans.add(new ProgramBean(R.drawable.selector_btn_kuaisu, context.getString(R.string.program_ksfs), 14));
        programBeans.add(new ProgramBean(R.drawable.selector_btn_yundong, context.getString(R.string.program_ydhf), 15));
        programBeans.add(new ProgramBean(R.drawable.selector_btn_taishi, context.getString(R.string.program_tsls), 16));
    }

    public List<ProgramBean> getProgramBeans() {
        return programBeans;
    }
}
