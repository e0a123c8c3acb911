/*
 * Shows one event type's entries for a sign as an expandable day list and lets the user add new
 * ones or view existing ones. injectPresenter fills the presenter from the UI component. initData
 * reads the sign and type from the intent extras, sets the title, builds the adapter and asks the
 * presenter for the list. The presenter answers through onLoadMarker or onLoadMarkerFail, which
 * replace the rows and toggle the empty text.
 */
package com.pelralia.meiqimonitor.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.data.ItemData;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.MarkerContract;
import com.pelralia.meiqimonitor.mvp.presenter.LoadMarkerPresenter;
import com.pelralia.meiqimonitor.mvp.view.CommonActivity;
import com.pelralia.meiqimonitor.ui.adapter.ItemDataAdapter;
import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.xplan.http.data.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the events of one type (18 pharmacy, 19 diet, 20 exercise) for the current sign, grouped
 * by day. The add menu opens the matching add screen and the list reloads when it returns; a row
 * opens its entry read-only.
 */
public class MarkerActivity extends CommonActivity implements MarkerContract.View {

    /**
     * Request code for the add screen; onActivityResult reloads only for this code.
     */
    private static final int REQUEST_ADD = 1;

    @Inject
    LoadMarkerPresenter presenter;

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private RecyclerView recyclerView;
    private TextView tvEmpty;

    private ItemDataAdapter mAdapter;

    /**
     * These stay null and 0 when the intent has no extras, so type 0 falls through to the diet
     * title and the diet add screen.
     */
    private String mSign;
    private int mType;

    @Override
    protected IPresenter[] injectPresenter() {
        // Injection must run before the array is built, or presenter would still be null.
        ComponentHelper.newInstance().getUiComponent().inject(this);
        return new IPresenter[]{presenter};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_marker;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        recyclerView = findViewById(R.id.recycler);
        tvEmpty = findViewById(R.id.tv_empty);
        super.initView();
    }

    @Override
    protected Toolbar initToolbar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        super.initData();
        // Without an intent or extras nothing is read, and loadMark is then called with a null
        // sign.
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mSign = extras.getString("key_sign");
                mType = extras.getInt("key_type");
            }
        }
        // The title depends on the type, so the type has to be read from the extras first.
        toolbarTitle.setText(getTitleByType(mType));
        initRecyclerView();
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add) {
            // The add screen gets only the sign, with no time or action, unlike the read-only
            // screen opened from a row.
            Intent intent = new Intent(this, getAddClassByType(mType));
            Bundle bundle = new Bundle();
            bundle.putString("key_sign", mSign);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_ADD);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add, or any other request code, leaves the list as it is.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
            loadData();
        }
    }

    private void initRecyclerView() {
        // Starts empty; the rows arrive through onLoadMarker.
        mAdapter = new ItemDataAdapter(new ArrayList<MultiItemEntity>());
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on a row's content child count; taps on other children of the same row
                // are ignored.
                if (view.getId() != R.id.content) {
                    return;
                }
                // position indexes the adapter's current flat list, with headers and rows mixed,
                // so the item's type is checked before it is used.
                MultiItemEntity item = mAdapter.getData().get(position);
                // Day headers, and rows holding a Reference instead of a Marker, are skipped.
                if (!(item instanceof ItemData) || !(((ItemData) item).getData() instanceof Marker)) {
                    return;
                }
                Marker marker = (Marker) ((ItemData) item).getData();
                // Action 3 opens the entry read-only with its stored values.
                Intent intent = new Intent(MarkerActivity.this, getAddClassByType(marker.getMarkerType()));
                Bundle bundle = new Bundle();
                bundle.putString("key_sign", mSign);
                // The time goes as a long in ms, and the count, name and description go under
                // their own keys, for the opened screen to show.
                bundle.putLong("key_time", marker.getMarkerTime());
                bundle.putInt("key_action", 3);
                bundle.putInt("COUNT", marker.getMarkerCount());
                bundle.putString("NAME", marker.getMarkerName());
                bundle.putString("DESC", marker.getMarkerDesc());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(mAdapter);
    }

    private void loadData() {
        // Called from initData and after a successful add; each call replaces the whole list
        // through onLoadMarker.
        presenter.loadMark(mSign, "", "", mType);
    }

    // Same mapping as the events list: 18 pharmacy, 20 exercise, anything else diet.
    private Class<?> getAddClassByType(int type) {
        // Example: type 19 matches neither case and returns AddDietActivity, as do 0 and any
        // unknown value.
        switch (type) {
            case Marker.MAKER_PHARMACY:
                return AddPharmacyActivity.class;
            case Marker.MAKER_EXERCISE:
                return AddExerciseActivity.class;
            default:
                return AddDietActivity.class;
        }
    }

    /**
     * Returns a string resource id for setText(int), with the same fallback as getAddClassByType,
     * so an unknown type shows the diet title.
     */
    private int getTitleByType(int type) {
        switch (type) {
            case Marker.MAKER_PHARMACY:
                return R.string.pharmacy;
            case Marker.MAKER_EXERCISE:
                return R.string.exercise;
            default:
                return R.string.diet;
        }
    }

    @Override
    public void onLoadMarker(List<MultiItemEntity> entities) {
        // expandAll needs the new data in place first, so that every day shows its events.
        mAdapter.setNewData(entities);
        mAdapter.expandAll();
        // Checks for null before isEmpty, so a null result shows the empty text instead of
        // throwing.
        tvEmpty.setVisibility(entities == null || entities.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadMarkerFail(String msg) {
        toast(msg);
        // Keeps the rows already shown after a failed reload and shows the empty text only when
        // there were none.
        tvEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
