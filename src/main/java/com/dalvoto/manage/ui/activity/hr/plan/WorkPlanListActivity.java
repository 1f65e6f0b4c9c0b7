/*
 * Shows a screen listing work plans. initView fills the list with twenty generated sample plans
 * rather than loaded data, then binds them through the inner WorkListAdapter, which fills one row
 * per plan and colours the feedback-state text when the plan has no feedback yet. Tapping any row
 * opens WorkPlanDetailActivity.
 */
package com.dalvoto.manage.ui.activity.hr.plan;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.hr.WorkPlan;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class WorkPlanListActivity extends BaseActivity {
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private RecyclerView list_recycler;
    private List<WorkPlan> workList = new ArrayList<>();
    @Override
    protected void initView() {
        ((TextView)viewHelper.getView(R.id.title_tv)).setText("计划列表");
        left_bar_ll=viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll=viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        list_recycler=viewHelper.getView(R.id.work_plan_list_recycler);
        // A grid with a span count of 1 lays rows out as a single-column vertical list.
        list_recycler.setLayoutManager(new GridLayoutManager(this,1));

        // Builds twenty placeholder plans whose time and title end in the loop index, so row 7
        // reads "工作计划7".
        for (int i = 0; i <20 ; i++) {
            WorkPlan  workPlan=new WorkPlan();
            workPlan.setCreateTime("2018-09-05 22:20"+i);
            workPlan.setEmplName("张三");
            workPlan.setIsBack("未反馈");
            workPlan.setTitle("工作计划"+i);
            workList.add(workPlan);

        }
        // setNewData hands the adapter the list that was just filled, so it has to follow the
        // loop.
        WorkListAdapter workListAdapter=new WorkListAdapter();
        workListAdapter.setNewData(workList);
        list_recycler.setAdapter(workListAdapter);

        // Each tap opens the detail screen without passing the position or the tapped plan, so
        // every row leads to the same detail page.
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(WorkPlanDetailActivity.class);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workplan_list;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }


    /**
     * An inner, non-static class, so convert can reach the activity's getResources for the
     * highlight colour.
     */
    public class WorkListAdapter extends BaseQuickAdapter<WorkPlan,AutoBaseViewHolder>{

        public WorkListAdapter() {
            super(R.layout.item_workplan_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, WorkPlan item) {
               helper.setText(R.id.item_work_list_title_tv,item.getTitle())
                     .setText(R.id.item_work_list_state_tv,item.getIsBack())
                     .setText(R.id.item_work_list_name_tv,item.getEmplName())
                     .setText(R.id.item_work_list_crearetime_tv,item.getCreateTime());
            // Only the literal state "未反馈" gets the main_bg colour, and getIsBack must not be null
            // here.
            if(item.getIsBack().equals("未反馈")){
                helper.setTextColor(R.id.item_work_list_state_tv, getResources().getColor(R.color.main_bg));
            }

        }
    }
}
