/*
 * Base for questionnaire feedback list screens. Each screen has a title bar, up to three filter
 * selectors, a keyword box and a paged pull-to-refresh list. Subclasses supply the titles, the
 * adapter, the base URL, the query parameter names, item click handling and whether to reload on
 * every resume. onRefreshData sends request type 1 for page 1, and onLoadMoreRequested sends type
 * 2 for the current page; both build their URL in getUrl, which reads the filters and page at call
 * time. onResponse replaces or appends rows and advances page, and onAfter re-enables whichever
 * control the finished request had switched off.
 */
package com.dalvoto.manage.ui.activity.hr.questionnaire;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.questionNaire.QNFeedBackListBean;
import com.dalvoto.manage.model.bean.hr.questionNaire.QuestionnaireFeedBack;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 指定反馈列表 基类
 */
public abstract class QuestionnaireBaseActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.select_spinner_one)
    LinearLayout select_spinner_one;
    @BindView(R.id.select_spinner_two)
    LinearLayout select_spinner_two;
    @BindView(R.id.select_spinner_three)
    LinearLayout select_spinner_three;

    @BindView(R.id.select_title_one)
    TextView select_title_one;
    @BindView(R.id.select_title_two)
    TextView select_title_two;
    @BindView(R.id.select_title_three)
    TextView select_title_three;
    @BindView(R.id.main_key_et)
    EditText et_insert_search;
    @BindView(R.id.main_search_tv)
    TextView tv_search;
    @BindView(R.id.autoSwipeRefreshLayout)
    AutoSwipeRefreshLayout autoSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * Integer division of total rows by NetHelper.PAGE_SIZE. For example, 25 rows with a page size
     * of 10 give 2.
     */
    private int totalPage;
    /**
     * The next page to ask for: reset to 1 on refresh, then moved one past each page that returned
     * rows.
     */
    private int page; //当前页数
    /**
     * Names of the six query values getUrl writes, indexes 0 to 5, so setParamsName must return at
     * least six.
     */
    private String[] params; // 参数名
    private String[] states; // 第三个select数据
    /**
     * getUrl prepends this, so initView must assign it from setBaseUrl before the first request.
     */
    private String baseUrl = ""; // 基础url
    private BaseQuickAdapter adapter;

    private TextView tvEmpty;
    private ImageView ivEmpty;
    /**
     * Inflated against the refresh layout without attaching it, then given to the adapter to show
     * while there are no rows.
     */
    private View emptyView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_questionnaire_feedback;
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, autoSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);


        // setTitle must return at least four entries: the screen title, then the hints for
        // selectors one to three.
        String[] strings = setTitle();
        title_tv.setText(strings[0]);
        select_title_one.setHint(strings[1]);
        select_title_two.setHint(strings[2]);
        select_title_three.setHint(strings[3]);
        et_insert_search.setHint("问卷标题");
        //具体监听
        left_bar_ll.setOnClickListener(this);
        select_spinner_one.setOnClickListener(this);
        select_spinner_two.setOnClickListener(this);
        select_spinner_three.setOnClickListener(this);
        // The third selector stays visible only when its hint is exactly "反馈状态"; any other hint
        // hides it.
        if (!strings[3].equals("反馈状态")) {
            select_spinner_three.setVisibility(View.GONE);
        }
        tv_search.setOnClickListener(this);

        // The adapter comes from the subclass. Load-more, the empty view and the footer are
        // attached before it is set on the RecyclerView.
        adapter = setQNAdapter();
        adapter.openLoadAnimation();
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEmptyView(emptyView);
        adapter.setLoadMoreView(new CustomLoadMoreView());

        autoSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        autoSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);

        setRecyclerViewManager();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // baseUrl and params must be assigned before the onRefreshData call below, because getUrl
        // reads both.
        baseUrl = setBaseUrl();
        states = setSelectThreeData();
        params = setParamsName();
        // Exactly one of initView and onResume starts the first load; this branch handles the case
        // where reloading on resume is off.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

        // Added after the first load. From then on, any text change in selector one or two reloads
        // from page 1. Selector three has no watcher and is only picked up by the next refresh.
        select_title_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onRefreshData();
            }
        });

        select_title_two.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onRefreshData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A subclass that returns true reloads each time the screen comes to the foreground,
        // including the first time.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected abstract String[] setTitle();

    protected abstract BaseQuickAdapter setQNAdapter();

    protected abstract String[] setSelectThreeData();

    protected abstract String setBaseUrl();

    protected abstract String[] setParamsName();

    protected abstract void onItemClickListener(BaseQuickAdapter adapter, View view, int position);

    protected boolean isRefreshEveryTime() {
        return false;
    }


    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // Reset before the URL check so that getUrl asks for page 1. If checkUrl rejects the URL,
        // page stays 1 and no spinner starts.
        page = 1;
        if (!netHelper.checkUrl(getUrl()))
            return;
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // Posted to the view's queue so the spinner is switched on after the current pass, which
        // covers the first call made during initView.
        autoSwipeRefreshLayout.post(() -> autoSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), null, null);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, recyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.select_spinner_one:
                UIUtils.showShiftSelect(this, select_title_one);
                break;
            case R.id.select_spinner_two:
                UIUtils.showShiftSelect(this, select_title_two);
                break;
            case R.id.select_spinner_three:
                // Offers three fixed states. getUrl reads this selector's hint, not its text.
                UIUtils.showSelectDialog(this, UIUtils.customDiaLog(new String[]{"未反馈", "已反馈", "已过期"}), select_title_three, "1");
                break;
            case R.id.main_search_tv: // 搜索
                // Search is a refresh from page 1 using the current keyword and filters.
                onRefreshData();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner that is still running when the request could not be sent.
        if (autoSwipeRefreshLayout.isRefreshing()) {
            autoSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestType) {
        super.onAfter(requestType);
        // Undoes what each request type switched off. A refresh (type 1) had disabled load-more,
        // and a load-more (type 2) had disabled pull-to-refresh, so the two never overlap.
        switch (requestType) {
            case 1:
                autoSwipeRefreshLayout.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                break;
            case 2:
                autoSwipeRefreshLayout.setEnabled(true);
                break;
        }

    }


    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            // Reports failure so the load-more footer leaves its loading state instead of waiting
            // for a reply.
            adapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh stays blocked until onAfter(2), so a refresh cannot reset page while
        // this request is pending.
        autoSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), null, null);
    }

    private String getUrl() {
        // Read on every call, so each page request uses the token currently stored.
        String token = SPUtils.getString("token", "");
        String str_insert_search = et_insert_search.getText().toString().trim();
        String title_one = select_title_one.getText().toString();
        String title_two = select_title_two.getText().toString();
        // The state filter is read from the hint, not the text. A placeholder hint, "反馈状态",
        // "反馈的状态" or "发布状态", sends an empty value.
        String str_title_three = select_title_three.getHint().toString().equals("反馈状态") || select_title_three.getHint().toString().equals("反馈的状态") || select_title_three.getHint().toString().equals("发布状态") ? "" : select_title_three.getHint().toString();


        // With params a to f, keyword "x y", empty filters and page 2, the result is
        // base?a=tok&b=x%20y&c=&d=&e=&f=2. Only the keyword is URI-encoded.
        return baseUrl + "?" + params[0] + "=" + token + "&"
                + params[1] + "=" + Uri.encode(str_insert_search) + "&"
                + params[2] + "=" + title_one + "&"
                + params[3] + "=" + title_two + "&"
                + params[4] + "=" + str_title_three + "&"
                + params[5] + "=" + page;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        switch (requestType) {
            case 1:
                if (response.getCode() == 200) {
                    // parseList can return null. On a refresh that clears the list, so the empty
                    // view shows.
                    QNFeedBackListBean qnFeedBackResponseBean = parseList(response.getData());
                    if (qnFeedBackResponseBean == null){
                        adapter.setNewData(new ArrayList<>());
                        break;
                    }
                    // Takes the server's current page, then steps past it when rows came back. For
                    // example, curPage 1 with 10 rows leaves page at 2 for the next load-more.
                    page = qnFeedBackResponseBean.getCurPage();
                    totalPage = qnFeedBackResponseBean.getTotalNum() / NetHelper.PAGE_SIZE;
                    List<QuestionnaireFeedBack> list = qnFeedBackResponseBean.getList();
                    if (list != null && list.size() > 0) {
                        page++;
                        adapter.setNewData(list);
                    } else {
                        adapter.setNewData(new ArrayList<>());
                    }
                } else {
                    // Non-200 replies go to the base handler. Code 103 also opens login and closes
                    // this screen.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    // 判断是否有更多数据
                    QNFeedBackListBean qnFeedBackResponseBean = parseList(response.getData());
                    // A reply that cannot be parsed ends paging instead of failing it, so the
                    // footer shows that there is no more data.
                    if (qnFeedBackResponseBean == null) {
                        adapter.loadMoreEnd();
                        break;
                    }
                    totalPage = qnFeedBackResponseBean.getTotalNum() / NetHelper.PAGE_SIZE;
                    List<QuestionnaireFeedBack> list = qnFeedBackResponseBean.getList();
                    // Rows are appended and page advances. An empty page marks the end; for
                    // example, page 3 with 0 rows stops further load-more calls.
                    if (list != null && list.size() > 0) {
                        adapter.addData(list);
                        adapter.loadMoreComplete();
                        page++;
                    } else {
                        adapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // page was not advanced, so a retry asks for the same page again.
                    adapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        // Here code 103 also closes the activities tracked by ActivityCollector,
                        // which the refresh branch does not do.
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Protected so a subclass can parse a different reply shape. A null result is handled by both
     * branches of onResponse.
     */
    protected QNFeedBackListBean parseList(String s) {
        return GsonTools.changeGsonToBean(s, QNFeedBackListBean.class);
    }

}
