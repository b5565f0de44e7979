/*
 * Shows a list of people fetched from the presenter page by page, and opens a person's page when a
 * row is tapped. bindView builds the list and adapter, then asks for page 1. Each later page is
 * asked for from onLoadMoreRequested. The presenter answers through getHeartList with an encrypted
 * JSON string, which is decrypted and parsed into BlackListBean. The page counter and mdatas are
 * shared across these callbacks, so rows pile up in the order the pages arrive.
 */
package com.sw.findlove.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.sw.findlove.R;
import com.sw.findlove.activity.findlove.PersonPageActivity;
import com.sw.findlove.adapter.HeartListAdapter;
import com.sw.findlove.base.BaseActivity;
import com.sw.findlove.model.BlackListBean;
import com.sw.findlove.presenter.HeartListPresenter;
import com.sw.findlove.ui.HeartListView;
import com.sw.findlove.utils.DesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list loaded through getHeartList. Each page's rows are appended to mdatas, and the adapter
 * reads from that same list.
 */
public class HeartListActivity extends BaseActivity<HeartListPresenter> implements HeartListView, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private ImageView backIv;
    private RecyclerView rv;
    private List<BlackListBean.DataBean> mdatas;
    private HeartListAdapter adapter;
    /**
     * Next page to ask for; starts at 1 and only grows, by one for each load-more request.
     */
    private int page = 1;
    private LinearLayout emptyLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_list);
        bindView();
    }

    @Override
    protected HeartListPresenter initPresenter() {
        return new HeartListPresenter(this);
    }

    private void bindView() {
        backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);

        rv = findViewById(R.id.heart_rv);
        emptyLl = findViewById(R.id.empty_view);

        mdatas = new ArrayList<>();
        adapter = new HeartListAdapter(mdatas);
        rv.setLayoutManager(new LinearLayoutManager(HeartListActivity.this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped row's uid as person_id and TYPE as 1; position can index
                // mdatas directly because the adapter was built on that same list.
                startActivity(new Intent(HeartListActivity.this, PersonPageActivity.class).putExtra("person_id", mdatas.get(position).getUid()).putExtra("TYPE", 1));
            }
        });
        // Makes this activity the listener, so reaching the end of rv calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rv);

        getPresenter().getHeartList(page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;

        }
    }

    @Override
    public void getHeartList(String data) {
        BlackListBean heartList = new Gson().fromJson(DesUtil.decrypt(data), BlackListBean.class);
        // A page with rows lets loading go on; an empty page tells the adapter there is no more to
        // load.
        if (heartList.getData().size() > 0) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        mdatas.addAll(heartList.getData());
        adapter.notifyDataSetChanged();
        // The empty view follows the total, not the last page: if page 3 comes back empty after 20
        // rows, the rows stay visible and the empty view stays hidden.
        if (mdatas.size() == 0) {
            emptyLl.setVisibility(View.VISIBLE);
        } else {
            emptyLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        page = page + 1;
        getPresenter().getHeartList(page);
    }
}
