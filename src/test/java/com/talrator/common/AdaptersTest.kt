/*
 * Builds minimal adapters over a generated dialog binding and checks BaseAdapter's list editing,
 * empty-view counting and row binding, BaseAdAdapter's ad rows and click positions, and the
 * default orientation from bindLinearManagerAdapter. Ad rows depend on the global UserUtil.isVip
 * at the moment setList runs. RecyclerViews are measured and laid out by hand because nothing
 * draws them in a test.
 */
package com.talrator.common

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.base.databinding.DialogPermissionBinding
import com.talrator.common.base.BaseAdapter
import com.talrator.common.base.BaseApplication
import com.talrator.common.ext.bindLinearManagerAdapter
import com.talrator.common.util.UserUtil
import com.talrator.common.widget.BaseAdAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AdaptersTest {
    /**
     * Writes the item into tvTitle; a null item leaves the title empty.
     */
    class TextAdapter : BaseAdapter<String, DialogPermissionBinding>() {
        override fun bindData(holder: VBViewHolder<DialogPermissionBinding>, item: String?, position: Int) {
            holder.binding.tvTitle.text = item
        }

        /**
         * Rows need no click handling here.
         */
        override fun initClick(holder: VBViewHolder<DialogPermissionBinding>, item: String?, position: Int) {}
    }

    class TextAdAdapter : BaseAdAdapter<String, DialogPermissionBinding>(DialogPermissionBinding::inflate) {
        override fun onIBind(holder: BaseAdVH<DialogPermissionBinding>, position: Int, item: String?) {
            holder.binding.tvTitle.text = item
        }
    }

    @Test
    fun listAdapterBindsRowsAndEditsAListItWasGivenReadOnly() {
        val adapter = TextAdapter()
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.bindLinearManagerAdapter(1, adapter)
        // The list given is read-only, yet add, set and removeAt below succeed, so the adapter
        // edits a list of its own.
        adapter.submitList(listOf("a", "b"))
        adapter.add("c")
        adapter[0] = null
        adapter.removeAt(1)
        // a, b → add c → a, b, c → [0] = null → null, b, c → removeAt(1) → null, c.
        assertEquals(listOf(null, "c"), adapter.items)

        // View type 0 is the data row type, as the empty-view test also reads.
        val holder = adapter.onCreateViewHolder(FrameLayout(list.context), 0)
        // Position 1 holds "c" after the edits above.
        adapter.onBindViewHolder(holder, 1)
        assertEquals("c", ((holder as BaseAdapter.VBViewHolder<*>).binding as DialogPermissionBinding).tvTitle.text)
    }

    @Test
    fun emptyListShowsTheEmptyViewOnlyWhenEnabled() {
        val adapter = TextAdapter()
        adapter.emptyView = View(RuntimeEnvironment.getApplication())
        // An empty view alone does not count as a row.
        assertEquals(0, adapter.itemCount)
        adapter.setEmptyViewEnable(true)
        // Once enabled, an empty list reports one item for the empty view.
        assertEquals(1, adapter.itemCount)
        adapter.submitList(listOf("a"))
        // One real item also gives a count of 1, and position 0 is then a data row.
        assertEquals(1, adapter.itemCount)
        assertEquals(0, adapter.getItemViewType(0))
    }

    @Test
    fun adRowsJoinTheListOnlyWithoutVipAndClicksHandOnDataIndices() {
        val adapter = TextAdAdapter()
        val data = (1..10).map { "$it" }
        UserUtil.isVip = true
        adapter.setList(data)
        // With VIP no ad rows are added: 10 items for 10 values.
        assertEquals(10, adapter.itemCount)

        UserUtil.isVip = false
        adapter.setList(data)
        // Without VIP, 10 items plus 2 ad rows; one ad sits at position 5.
        assertEquals(12, adapter.itemCount)
        assertEquals(BaseAdAdapter.TYPE_AD, adapter.getItemViewType(5))
        var clicked: Pair<Int, String?>? = null
        // The position handed to the listener is a data index, and getItem takes that index.
        adapter.setOnItemClickListener { a, _, position -> clicked = position to a.getItem(position)?.data }
        val list = RecyclerView(RuntimeEnvironment.getApplication()).apply { bindLinearManagerAdapter(1, adapter) }
        // Exact specs with a tall height so every row gets a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 100000)
        list.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        // Adapter position 6 is just past the ad at 5, so the listener gets data index 5, whose
        // item is "6".
        assertEquals(5 to "6", clicked)
    }

    @Test
    fun linearListRunsHorizontallyUnlessAskedOtherwiseUnderEitherName() {
        val context = RuntimeEnvironment.getApplication()
        // With no style given the list runs horizontally.
        val horizontal = RecyclerView(context).apply { bindLinearManagerAdapter(adapter = TextAdapter()) }
        // Style 1 gives a vertical list.
        val vertical = RecyclerView(context).apply { bindLinearManagerAdapter(layoutManagerStyle = 1, adapter = TextAdapter()) }
        assertEquals(RecyclerView.HORIZONTAL, (horizontal.layoutManager as LinearLayoutManager).orientation)
        assertEquals(RecyclerView.VERTICAL, (vertical.layoutManager as LinearLayoutManager).orientation)
    }
}
