/*
 * Loads a user's marker records for one sign and turns them into a day-grouped list for the view.
 * loadMark fetches the records from MonitorService, saves them to the local database, then reads
 * back every stored marker for that sign. It keeps only the requested marker type and groups the
 * survivors by calendar day into ItemGroupData headers with one ItemData child per marker. The
 * groups are sorted newest day first. The result goes to the view's onLoadMarker, and a failure at
 * any stage goes to onLoadMarkerFail.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.MApplication;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.data.CommonConvert;
import com.pelralia.meiqimonitor.data.ItemData;
import com.pelralia.meiqimonitor.data.ItemGroupData;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.MarkerContract;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.platform.clove.mvp.BasePresenter;
import com.pelralia.platform.clove.util.RxUtilCompat;
import com.pelralia.xplan.common.util.FormatUtil;
import com.pelralia.xplan.http.data.Marker;
import com.pelralia.xplan.http.http.core.RxUtil;
import com.pelralia.xplan.http.http.exceptions.CommonThrowableConsumer;
import com.pelralia.xplan.http.response.MarkerResponse;
import com.pelralia.xplan.http.service.MonitorService;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LoadMarkerPresenter extends BasePresenter<MarkerContract.View> implements MarkerContract.Presenter {

    /**
     * Set by inject() through the presenter component, so it stays null until inject has run.
     */
    @Inject
    MonitorService monitorService;

    @Override
    protected void inject() {
        super.inject();
        // The component fills monitorService; markerDataList dereferences it, so this must happen
        // before any loadMark call.
        ComponentHelper.newInstance().getPresenterComponent().inject(this);
    }

    @Override
    public void loadMark(String sign, String startTime, String endTime, int type) {
        // The progress dialog wraps the whole chain, including the database save and the grouping
        // inside flatMap, not just the network call.
        addSubscribe(markerDataList(sign, startTime, endTime)
                .flatMap(new Function<List<MarkerResponse>, MaybeSource<List<MultiItemEntity>>>() {
                    @Override
                    public MaybeSource<List<MultiItemEntity>> apply(List<MarkerResponse> markerResponses) throws Exception {
                        //存入数据库
                        DbUtil.getInstance().getMarkerModel().saveMarkers(CommonConvert.toMarkers(markerResponses));

                        // The list is read back from the database rather than built from the
                        // response, so it also holds markers stored earlier for this sign, not
                        // only the ones just fetched.
                        List<Marker> markers = DbUtil.getInstance().getMarkerModel().findMarkerBySignDesc(sign);

                        return createDataMaybe(markers, type);
                    }
                })
                .compose(RxUtilCompat.rxProgressDialogForMaybe(mView))
                .subscribe(new Consumer<List<MultiItemEntity>>() {
                    @Override
                    public void accept(List<MultiItemEntity> multiItemEntities) throws Exception {

                        // The list may be empty when no stored marker has the requested type.
                        mView.onLoadMarker(multiItemEntities);
                    }
                }, new CommonThrowableConsumer() {
                    @Override
                    public void onError(String errorMsg) {
                        // Errors from the fetch, the save, the re-read or the grouping all end
                        // here.
                        mView.onLoadMarkerFail(errorMsg);
                    }
                }));
    }

    /**
     * Builds the grouped list. For example, two matching markers on one day and one on the next
     * day give two ItemGroupData entries, holding two and one ItemData children. Null or empty
     * input yields an empty list.
     */
    private MaybeSource<List<MultiItemEntity>> createDataMaybe(List<Marker> data, int type) {
        List<MultiItemEntity> entities = new ArrayList<>();
        if (data != null && data.size() > 0) {
            Map<String, List<Marker>> map = new HashMap<>();
            for (int i = 0; i < data.size(); i++) {
                Marker marker = data.get(i);
                // Only an exact type match is kept; markers of other types are dropped before
                // grouping.
                if (marker.getMarkerType() == type){
                    // The yyyy-MM-dd key sorts as text in the same order as by date, and the
                    // descending sort below depends on that.
                    String date = FormatUtil.dateToStr(marker.getMarkerTime(), "yyyy-MM-dd");
                    if (map.containsKey(date)) {
                        map.get(date).add(marker);
                    } else {
                        List<Marker> dayMarkers = new ArrayList<>();
                        dayMarkers.add(marker);
                        map.put(date, dayMarkers);
                    }
                }
            }

            // HashMap iteration order is arbitrary, so the groups are added in no fixed order
            // until the sort below.
            for (Map.Entry<String, List<Marker>> entry : map.entrySet()) {
                String date = entry.getKey();
                List<Marker> dayMarkers = entry.getValue();
                if (dayMarkers != null && dayMarkers.size() > 0) {
                    ItemGroupData groupData = new ItemGroupData();
                    groupData.setDate(date);

                    // Children keep the order in which findMarkerBySignDesc returned them.
                    for (int j = 0; j < dayMarkers.size(); j++) {
                        Marker marker = dayMarkers.get(j);
                        ItemData itemData = new ItemData();
                        long time = marker.getMarkerTime();
                        String desc = marker.getMarkerDesc();
                        String name = marker.getMarkerName();
                        int markerType = marker.getMarkerType();
                        itemData.setTime(FormatUtil.dateToStr(time, "HH:mm"));
                        // All markers here passed the type filter, so every child in a group gets
                        // the same label.
                        itemData.setText(getTitleByType(markerType));
                        itemData.setName(name);
                        itemData.setCount(marker.getMarkerCount());
                        itemData.setDesc(desc);
                        // The full Marker is attached so the view can reach fields that are not
                        // copied into the item.
                        itemData.setData(marker);
                        groupData.addSubItem(itemData);
                    }
                    entities.add(groupData);
                }
            }
        }

        //按日期倒序
        Collections.sort(entities, new Comparator<MultiItemEntity>() {
            @Override
            public int compare(MultiItemEntity o1, MultiItemEntity o2) {
                // Every entry added above is an ItemGroupData, so the cast holds; comparing o2
                // with o1 reverses the order, putting the latest date first.
                return ((ItemGroupData) o2).getDate().compareTo(((ItemGroupData) o1).getDate());
            }
        });

        return Maybe.just(entities);
    }

    /**
     * Maps a marker type to a display label: pharmacy and exercise get their own strings, and any
     * other value falls back to the diet string.
     */
    private String getTitleByType(int type){
        int res = R.string.diet;
        switch (type){
            case Marker.MAKER_PHARMACY://药物
                res = R.string.pharmacy;
                break;
            case Marker.MAKER_EXERCISE: //运动
                res = R.string.exercise;
                break;
            default:
                break;
        }
        // Uses the application instance, so the label can be resolved without the view.
        return MApplication.getInstance().getString(res);
    }

    /**
     * Sends the stored token, the sign and 0L to signInfoList; startTime and endTime are not
     * forwarded in the shown code. The response is parsed into a list by its code, then the RxUtil
     * scheduler helper is applied.
     */
    private Maybe<List<MarkerResponse>> markerDataList(String sign, final String startTime, String endTime) {
        String token = SharedPreference.getInstance().getToken();
        return monitorService.signInfoList(token, sign, 0L)
                .compose(RxUtil.<MarkerResponse>parseListMayBeByCode())
                .compose(RxUtil.<List<MarkerResponse>>rxSchedulerHelperForMay());
    }

}
