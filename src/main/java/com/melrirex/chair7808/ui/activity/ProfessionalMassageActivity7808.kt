/*
 * Shows a four-page vertical pager of program layouts, with four name labels and four dot
 * indicators that both drive and track the current page. Tapping a label moves the pager to the
 * matching index. The page-change listener then marks that index's label and dot as selected and
 * clears the rest, so the views, labels and dots must stay in the same order. Program clicks
 * arrive over LiveEventBus: a click on the program already held in GlobalCache opens its detail
 * screen, and any other click sends a start command with an event record through DataManager. A
 * second bus event closes the screen, and MQTT updates refresh the selection state of all four
 * layouts.
 */
package com.melrirex.chair7808.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.LogUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melrirex.chair7808.R
import com.melrirex.chair7808.cache.GlobalCache
import com.melrirex.chair7808.interfaces.IProMasaChoose
import com.melrirex.chair7808.manager.DataManager
import com.melrirex.chair7808.utils.Activity7808Utils
import com.melrirex.chair7808.view.AutoProgramBean
import com.telbetia.project.view.VerticalViewPager.VerticalAdapter
import com.telbetia.project.view.VerticalViewPager.VerticalViewPager
import com.melrirex.chair7808.widget.Layout7808Bwam
import com.melrirex.chair7808.widget.Layout7808Rqzs
import com.melrirex.chair7808.widget.Layout7808Shfs
import com.melrirex.chair7808.widget.Layout7808Ztms
import com.melrirex.networklib.dataCollect.bean.BaseEventBean
import com.melrirex.networklib.dataCollect.bean.ProgramEventBean

class ProfessionalMassageActivity7808 : BaseMqtt7808Activity(), View.OnClickListener, IProMasaChoose {
    private var mTvNameOne: TextView? = null
    private var mTvNameTwo: TextView? = null
    private var mTvNameThree: TextView? = null
    private var mTvNameFour: TextView? = null
    private var mIvPointOne: ImageView? = null
    private var mIvPointTwo: ImageView? = null
    private var mIvPointThree: ImageView? = null
    private var mIvPointFour: ImageView? = null

    private var mVerticalViewPager: VerticalViewPager? = null
    private var mVerticalViews: MutableList<View>? = null
    private var mAdapter: VerticalAdapter? = null

    /**
     * onPageSelected loops over this list's size and indexes mClassifys by the same positions, so
     * both lists need the same length and page order.
     */
    private val mPoints: MutableList<ImageView?> = ArrayList()
    private val mClassifys: MutableList<TextView?> = ArrayList()
    private var shfs: Layout7808Shfs?=null
    private var rqzs: Layout7808Rqzs?=null
    private var bwam: Layout7808Bwam?=null
    private var ztms: Layout7808Ztms?=null

    override fun initTitleBar() {
        super.initTitleBar()
        titleBar.setTitleNameGone()
    }

    override fun initView(layoutId: Int) {
        super.initView(layoutId)
        // The four layouts are built first because the pager list below and
        // changeViewByMqttMessage both use them.
        this.shfs = Layout7808Shfs(this)
        this.rqzs = Layout7808Rqzs(this)
        this.bwam = Layout7808Bwam(this)
        this.ztms = Layout7808Ztms(this)

        mTvNameOne = findViewById(R.id.tv_name1)
        mTvNameTwo = findViewById(R.id.tv_name2)
        mTvNameThree = findViewById(R.id.tv_name3)
        mTvNameFour = findViewById(R.id.tv_name4)
        
        with(mTvNameOne) { this?.setOnClickListener(this@ProfessionalMassageActivity7808) }
        with(mTvNameTwo) { this?.setOnClickListener(this@ProfessionalMassageActivity7808) }
        with(mTvNameThree) { this?.setOnClickListener(this@ProfessionalMassageActivity7808) }
        with(mTvNameFour) { this?.setOnClickListener(this@ProfessionalMassageActivity7808) }
        
        mIvPointOne = findViewById(R.id.pm_potin_one)
        // Page 0 is the first page shown, so its dot and label start out selected to match it.
        mIvPointOne?.isSelected = true
        mTvNameOne?.isSelected = true
        mIvPointTwo = findViewById(R.id.pm_potin_two)
        mIvPointThree = findViewById(R.id.pm_potin_three)
        mIvPointFour = findViewById(R.id.pm_potin_four)
        // clear() keeps the lists from growing if initView runs again.
        with(mPoints) {
            clear()
            add(mIvPointOne)
            add(mIvPointTwo)
            add(mIvPointThree)
            add(mIvPointFour)
        }
        with(mClassifys) {
            clear()
            add(mTvNameOne)
            add(mTvNameTwo)
            add(mTvNameThree)
            add(mTvNameFour)
        }
        mVerticalViewPager = findViewById(R.id.verticalViewPager)
        mVerticalViews = arrayListOf()
        // The order of this list sets the page indexes used by onClick and the indicator lists:
        // page 0 pairs with tv_name1 and the first dot, page 1 with tv_name2, and so on.
        mVerticalViews!!.add(shfs as View)
        mVerticalViews!!.add(rqzs as View)
        mVerticalViews!!.add(bwam as View)
        mVerticalViews!!.add(ztms as View)
        mVerticalViewPager?.setOnPageChangeListener(OnPageChangeListenerImpl())
        mAdapter = VerticalAdapter(mVerticalViews)
        mVerticalViewPager?.adapter = mAdapter

        LiveEventBus
            .get("专业按摩程序点击", AutoProgramBean::class.java)
            .observe(this, object : Observer<AutoProgramBean?> {
                override fun onChanged(bean: AutoProgramBean?) {
                    bean!!.let {
                        LogUtils.e("点击_接收：" + it.name + "===" + GlobalCache.autoProgramName);
                        // Example: if GlobalCache.autoProgramName is "A" and the clicked bean's
                        // name is "A", the detail screen opens. If the cached name is empty or
                        // differs, the command is sent instead.
                        if (!TextUtils.isEmpty(GlobalCache.autoProgramName) && GlobalCache.autoProgramName.equals(it.name)) {
                            Activity7808Utils.startProMasDetailActivity(this@ProfessionalMassageActivity7808, it.name)
                        } else {
                            val event = createEvent(it.name, it.sendcCode)
                            // The program code goes out under the "autoProgram" key, together with
                            // the event record built by createEvent.
                            DataManager.dataManager.sendCommond("autoProgram", it.sendcCode, event)
                        }
                    }
                }
            })

        LiveEventBus
            .get("关闭专业按摩列表页", Int::class.java)
            .observe(this, object : Observer<Int?> {
                override fun onChanged(integer: Int?) {
                        // The integer payload is not read, so any post on this key closes the
                        // screen.
                        finish()
                }
            })

        // Runs the same refresh that an MQTT update triggers once at start, so the layouts are set
        // up without waiting for the first message.
        changeViewByMqttMessage()
    }

    override fun chooseMassage(name: String, s: String) {
        DataManager.dataManager.sendCommond(s)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Wraps a ProgramEventBean in a BaseEventBean of type "EC0004". Status, type, version and
     * source are fixed at "1", and only the program name, the program code and the uuid from
     * GlobalCache vary between calls.
     */
    private fun createEvent(autoProgramName: String, sendcCode: String): BaseEventBean {
        val eventBean = BaseEventBean()
        eventBean.type = "EC0004"
        val bean = ProgramEventBean()
        bean.status = "1"
        bean.uuid = GlobalCache.uuid
        bean.type = "1"
        bean.setProgramName(autoProgramName)
        bean.setDeviceType("EC-7516A-OGD");
        bean.setVersion("1");
        bean.setProgram(sendcCode);
        bean.setSource("1");
        eventBean.eventValues = bean
        return eventBean
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_professional_massage_7808
    }

    override fun onClick(view: View) {
        when (view.id) {
            // These indexes match the page order set in initView; the labels and dots are not
            // changed here but in onPageSelected.
            R.id.tv_name1 -> mVerticalViewPager!!.setCurrentItem(0)
            R.id.tv_name2 -> mVerticalViewPager!!.setCurrentItem(1)
            R.id.tv_name3 -> mVerticalViewPager!!.setCurrentItem(2)
            R.id.tv_name4 -> mVerticalViewPager!!.setCurrentItem(3)
            else -> {}
        }
    }

    inner class OnPageChangeListenerImpl : VerticalViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        /**
         * Example: position 2 selects the third dot and tv_name3 and clears the other three.
         */
        override fun onPageSelected(position: Int) {
            val size = mPoints.size
            for (i in 0 until size) {
                if (position == i) {
                    mPoints[i]!!.isSelected = true
                    mClassifys[i]!!.isSelected = true
                } else {
                    mPoints[i]!!.isSelected = false
                    mClassifys[i]!!.isSelected = false
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    override fun changeViewByMqttMessage() {
        super.changeViewByMqttMessage()
        // Each layout refreshes its own selection; the ?. calls skip any layout not yet built.
        shfs?.setSelect()
        rqzs?.setSelect()
        bwam?.setSelect()
        ztms?.setSelect()
    }
}
