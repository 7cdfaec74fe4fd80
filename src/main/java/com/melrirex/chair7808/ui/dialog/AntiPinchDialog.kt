/*
 * Shows a centered, undimmed anti-pinch dialog that cannot be cancelled and has one button, which
 * sends an "antiPinchCheck" command with "2". While shown, the dialog observes MQTT updates and
 * dismisses itself once GlobalCache no longer reports the anti-pinch check as "1". Dismissal
 * resets the companion flag isShowAntiPinchDialog to false; nothing here sets it to true. show is
 * overridden to add the fragment with commitAllowingStateLoss, so showing it does not throw when
 * the host has already saved its state.
 */
package com.melrirex.chair7808.ui.dialog

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.LogUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melrirex.chair7808.R
import com.melrirex.chair7808.cache.GlobalCache
import com.melrirex.chair7808.manager.DataManager
import com.melrirex.chair7808.ui.activity.BaseActivity

class AntiPinchDialog : DialogFragment() {
    companion object {
        // 防夹弹框显示标记
        var isShowAntiPinchDialog: Boolean = false
    }

    private var baseActivity: BaseActivity? = null

    fun setBaseActivity(activity: BaseActivity) {
        this.baseActivity = activity
    }

    private lateinit var rootView: View

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LogUtils.e( "AntiPinchDialog onDismiss")
        // Clearing the shared flag lets callers show the dialog again.
        isShowAntiPinchDialog = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        // The window is configured here, before the view is returned; DialogFragment has already
        // created the dialog by the time onCreateView runs.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //去除dialog的默认背景颜色
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        //设置dialog边框的颜色为透明
        dialog!!.window?.decorView?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        // A dim amount of 0 leaves the screen behind the dialog fully visible.
        dialog!!.window?.setDimAmount(0f)
        val params = dialog!!.window?.attributes!!
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        dialog!!.window?.attributes = params
        // With both turned off, the dialog closes only through a dismiss() call, such as the one
        // in the observer below.
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        // Inflates with the base activity given by setBaseActivity; a dialog that the system
        // recreates has none and uses its own context.
        rootView = LayoutInflater.from(baseActivity?.baseContext ?: requireContext()).inflate(R.layout.dialog_fragment_anti_pinch_7808, null)
        initUI(rootView)
        // The observer is bound to this fragment's lifecycle, so it stops receiving updates once
        // the dialog is destroyed.
        LiveEventBus.get<Any>("mqtt数据的接收2").observe(this, object : Observer<Any?> {
            override fun onChanged(o: Any?) {
                try {
                    val deviceStatusBean = GlobalCache.deviceStatusBean
                    // Any value other than "1" dismisses the dialog. An exception thrown while
                    // reading the status is printed and leaves the dialog open.
                    if (deviceStatusBean.getAntiPinchCheck() == "1") {
                    } else {
                        dismiss()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
        return rootView
    }

    /**
     *
     *
     * 初始化UI
     *
     */
    private fun initUI(view: View) {
        view.findViewById<TextView>(R.id.tv_jiechu).setOnClickListener {
            // Sends "2" for antiPinchCheck; the dialog stays open until an MQTT update shows the
            // check is no longer "1".
            DataManager.dataManager.sendCommond("antiPinchCheck","2")
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Uses reflection to set the private flags that DialogFragment.show normally sets. If
            // the lookup fails, the error is logged and the fragment is still added.
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            val shownByMe = DialogFragment::class.java.getDeclaredField("mShownByMe")
            dismissed.isAccessible = true
            shownByMe.isAccessible = true
            dismissed.setBoolean(this, false)
            shownByMe.setBoolean(this, true)
        } catch (e: Exception) {
            LogUtils.e("AntiPinchDialog","show",e.fillInStackTrace())
        }
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, where commit would throw.
        transaction.commitAllowingStateLoss()
    }
}
