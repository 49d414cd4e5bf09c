/*
 * Hosts CarManagementFragment in a bare AppCompatActivity and drives it by clicks, idling the main
 * looper after each action so dialogs, list updates and child-fragment swaps settle. Cars are kept
 * through CarInfoStore, and reopening the fragment shows the list is loaded back from that store.
 * The three radio buttons swap calculator fragments into frameLayout; results appear in the parent
 * binding only when UserUtil.isVip is set, otherwise a toast asks for the video. The last test
 * calls CarConsumptionCalculator directly.
 */
package com.talrator.carmanagement

import android.app.Dialog
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.talrator.carmanagement.databinding.FragmentCarManagementBinding
import com.talrator.carmanagement.ui.EvCalculateFragment
import com.talrator.carmanagement.ui.HybridCalculateFragment
import com.talrator.carmanagement.ui.FuelCalculateFragment
import com.talrator.carmanagement.ui.CarManagementFragment
import com.talrator.carmanagement.calculator.CarConsumptionCalculator
import com.talrator.carmanagement.model.VehicleInfo
import com.talrator.carmanagement.store.CarInfoStore
import com.talrator.common.base.BaseApplication
import com.talrator.common.util.UserUtil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The car tab through its real fragment: the car list with the add dialog, and the calculators. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CarManagementTest {
    private lateinit var fragment: CarManagementFragment
    /**
     * Read through the fragment every time, so after openFragment it points at the new fragment's
     * views.
     */
    private val binding: FragmentCarManagementBinding get() = fragment.binding

    @Before
    fun openTab() {
        // Resets the stored car list before each test so counts start from nothing.
        MMKV.defaultMMKV().putString("carInfos", "")
        openFragment()
    }

    private fun openFragment() {
        // Each call builds a new activity and fragment, so a reopen has only stored data to show.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = CarManagementFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Measures and lays out the list by hand, since nothing draws in a test, so view holders exist
     * for the position lookups.
     */
    private fun rows(): RecyclerView = binding.rvCarList.also { it.measure(1000, 4000); it.layout(0, 0, 1000, 4000) }

    private fun fillDialog(vararg values: String): Dialog {
        // Uses the dialog shown last; values fill etInput1 to etInput5 in order, so passing fewer
        // leaves the later fields as they are.
        val dialog = ShadowDialog.getLatestDialog()
        values.forEachIndexed { i, v ->
            dialog.requireViewById<android.widget.EditText>(
                listOf(R.id.etInput1, R.id.etInput2, R.id.etInput3, R.id.etInput4, R.id.etInput5)[i]
            ).setText(v)
        }
        dialog.requireViewById<View>(R.id.tvConfirm).performClick()
        idle()
        // Returned so a caller can check whether the dialog stayed open.
        return dialog
    }

    @Test
    fun addEditAndDeleteCarsSurviveAReopenedTab() {
        binding.llAddCarInfo.performClick()
        idle()
        // Field order is VIN, plate, brand and model, engine size, engine number; the plate is the
        // second value.
        fillDialog("LSV123", "京A12345", "大众朗逸", "1.5L", "E0001")
        assertEquals(1, rows().adapter!!.itemCount)
        assertEquals("京A12345", CarInfoStore.getCarInfos().single().plateNumber)

        // A fresh fragment still shows one row, read back from the store.
        openFragment()
        assertEquals(1, rows().adapter!!.itemCount)

        rows().findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<View>(R.id.ivEdit).performClick()
        idle()
        // Editing replaces the plate in place instead of adding a car.
        fillDialog("LSV123", "京B54321", "大众朗逸", "1.5L", "E0001")
        assertEquals(listOf("京B54321"), CarInfoStore.getCarInfos().map { it.plateNumber })

        rows().findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<View>(R.id.ivDelete).performClick()
        idle()
        assertEquals(0, rows().adapter!!.itemCount)
        assertTrue(CarInfoStore.getCarInfos().isEmpty())
    }

    @Test
    fun withAnAdRowTheSixthAndSeventhCarsAreTheOnesEditedAndDeleted() {
        (1..7).forEach { CarInfoStore.addCarInfo(VehicleInfo("V$it", "京A0000$it", "大众朗逸", "1.5L", "E$it")) }
        // Reopened so the list picks up the seven cars written straight to the store.
        openFragment()
        // Seven cars plus one ad row give 8 items.
        assertEquals(8, rows().adapter!!.itemCount)
        fun tap(row: Int, id: Int) = rows().findViewHolderForAdapterPosition(row)!!.itemView.requireViewById<View>(id).performClick().also { idle() }
        // The ad row sits before rows 6 and 7, so those rows hold the sixth and seventh cars.
        tap(6, R.id.ivEdit)
        // Only two fields are set; the others keep the car's current values, otherwise the
        // empty-field check would refuse the save.
        fillDialog("V6", "京B00006")
        tap(7, R.id.ivEdit)
        fillDialog("V7", "京B00007")
        // drop(5) leaves the sixth and seventh cars.
        assertEquals(listOf("京B00006", "京B00007"), CarInfoStore.getCarInfos().drop(5).map { it.plateNumber })
        assertEquals("京B00007", rows().findViewHolderForAdapterPosition(7)!!.itemView.requireViewById<android.widget.TextView>(R.id.tvCarNumber).text)
        // Row 7 goes first so row 6 still holds the sixth car when it is tapped.
        tap(7, R.id.ivDelete)
        tap(6, R.id.ivDelete)
        assertEquals((1..5).map { "京A0000$it" }, CarInfoStore.getCarInfos().map { it.plateNumber })
        // Five cars plus the ad row remain.
        assertEquals(6, rows().adapter!!.itemCount)
    }

    @Test
    fun anEmptyFieldIsRefusedWithItsHint() {
        binding.llAddCarInfo.performClick()
        idle()
        // Third value blank: the toast names that field, the dialog stays open and nothing is
        // stored.
        val dialog = fillDialog("LSV123", "京A12345", "", "1.5L", "E0001")
        assertEquals("请输入品牌型号", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertTrue(CarInfoStore.getCarInfos().isEmpty())
    }

    /**
     * Looked up again on each call because a tab click replaces the calculator in frameLayout.
     */
    private fun calculator() = fragment.childFragmentManager.findFragmentById(R.id.frameLayout)!!.requireView()

    private fun calculate(vararg fields: Pair<Int, String>) {
        fields.forEach { (id, text) -> calculator().requireViewById<android.widget.EditText>(id).setText(text) }
        Thread.sleep(550) // past the double-tap guard
        calculator().requireViewById<View>(R.id.tvCount).performClick()
        idle()
    }

    @Test
    fun withoutVipEachCalculatorAsksForTheVideoAndShowsNoResult() {
        // Each tab with inputs that would be valid for its calculator.
        listOf(
            binding.rb1 to arrayOf(R.id.etCharges to "50", R.id.etTraveled to "200"),
            binding.rb2 to arrayOf(R.id.etFuel to "5", R.id.etCharges to "10", R.id.etTraveled to "200"),
            binding.rb3 to arrayOf(R.id.etCharges to "8", R.id.etTraveled to "100")
        ).forEach { (tab, fields) ->
            tab.performClick()
            idle()
            // Cleared so the toast read afterwards belongs to this tab.
            ShadowToast.reset()
            calculate(*fields)
            assertEquals("观看完整视频后解锁结果", ShadowToast.getTextOfLatestToast())
            assertEquals(View.GONE, binding.llResult.visibility)
        }
    }

    @Test
    fun electricCalculatorShowsKwhPer100Km() {
        // isVip lets the result show; the electric calculator is already in place without a tab
        // click.
        UserUtil.isVip = true
        assertTrue(fragment.childFragmentManager.findFragmentById(R.id.frameLayout) is EvCalculateFragment)
        calculate(R.id.etCharges to "50", R.id.etTraveled to "200")
        assertEquals(View.VISIBLE, binding.llResult.visibility)
        // 50 kWh over 200 km is 50 × 100 / 200 = 25.0 per 100 km.
        assertEquals("当前消耗：25.0kwh/100km", binding.tvRatio.text.toString())
        // 25.0 falls in the red band.
        assertEquals("红色，续航较差", binding.tvRatioTips.text.toString())
        assertEquals(18, binding.seekBar.progress)
        calculate(R.id.etCharges to "10", R.id.etTraveled to "100")
        // 10 kWh over 100 km is 10.0 per 100 km, in the green band.
        assertEquals("绿色，续航正常", binding.tvRatioTips.text.toString())
        assertEquals(Color.parseColor("#00D941"), binding.tvRatioTips.currentTextColor) // the tip's colour is the one it names

        // Reset hides the result panel again.
        calculator().requireViewById<View>(R.id.tvReset).performClick()
        idle()
        assertEquals(View.GONE, binding.llResult.visibility)
    }

    @Test
    fun hybridCalculatorUsesFuelAndCharge() {
        UserUtil.isVip = true
        binding.rb2.performClick()
        idle()
        assertTrue(fragment.childFragmentManager.findFragmentById(R.id.frameLayout) is HybridCalculateFragment)
        calculate(R.id.etFuel to "5", R.id.etCharges to "10", R.id.etTraveled to "200")
        // 10 kWh and 5 L over 200 km give 10 × 100 / 200 = 5.0 kWh and 5 × 100 / 200 = 2.5 L per
        // 100 km.
        assertEquals("当前消耗：5.0kwh/100km、2.5L/100km", binding.tvRatio.text.toString())
        assertEquals(2, binding.seekBar.progress)
        assertEquals("绿色，续航正常", binding.tvRatioTips.text.toString()) // 2.5 L/100km, as its 0L-6L scale shows
        assertEquals(Color.parseColor("#00D941"), binding.tvRatioTips.currentTextColor)
        // Only the fuel field changes; the other two keep their earlier values.
        calculate(R.id.etFuel to ".")
        assertEquals("请输入正确燃油量", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fuelCalculatorRefusesBadNumbersAndZeroDistanceGivesZero() {
        UserUtil.isVip = true
        binding.rb3.performClick()
        idle()
        assertTrue(fragment.childFragmentManager.findFragmentById(R.id.frameLayout) is FuelCalculateFragment)
        // "." does not parse, so the charge is refused and no result shows.
        calculate(R.id.etCharges to ".", R.id.etTraveled to "100")
        assertEquals("请输入正确加油量", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, binding.llResult.visibility)

        // Zero distance gives 0.0 instead of failing on the division.
        calculate(R.id.etCharges to "8", R.id.etTraveled to "0")
        assertEquals("当前消耗：0.0L/100km", binding.tvRatio.text.toString())
        calculate(R.id.etCharges to "8", R.id.etTraveled to "100")
        // 8 L over 100 km is 8.0 per 100 km, in the yellow band.
        assertEquals("当前消耗：8.0L/100km", binding.tvRatio.text.toString())
        assertEquals("黄色，续航一般", binding.tvRatioTips.text.toString())
        assertEquals(Color.parseColor("#E6FF00"), binding.tvRatioTips.currentTextColor)
    }

    @Test
    fun calculatorRules() {
        // 15 kWh over 100 km is 15 per 100 km.
        assertEquals(15f, CarConsumptionCalculator.calculateEV(15f, 100f).electricPer100km, 0.001f)
        val hybrid = CarConsumptionCalculator.calculateHybrid(5f, 10f, 200f)
        // Whole-number shares for fuel and electricity that add up to 100.
        assertEquals(82, hybrid.fuelRatio)
        assertEquals(18, hybrid.electricRatio)
        // Combined figure for 5 L and 10 kWh over 200 km; hasRatio is set because both parts are
        // present.
        assertEquals(27.25f, hybrid.consumptionPer100km, 0.001f)
        assertTrue(hybrid.hasRatio)
        // Zero distance gives 0 for the combined figure too.
        assertEquals(0f, CarConsumptionCalculator.calculateHybrid(5f, 10f, 0f).consumptionPer100km)
        // parseFloatSafely returns null for "." rather than throwing.
        assertEquals(null, CarConsumptionCalculator.parseFloatSafely("."))
    }
}
