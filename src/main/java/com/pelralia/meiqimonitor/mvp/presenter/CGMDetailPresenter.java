/*
 * Loads references, markers and blood-glucose readings for one sign in parallel, then turns the
 * first two into day groups for a list. loadAllData zips the three Maybes. The zip function first
 * stores the readings in the BGHelper singleton, then builds the grouped list with createData. The
 * result goes to the view, or its message goes to the view's fail callback. Each source turns its
 * own error into an empty list, so a failed load leaves only that part blank instead of failing
 * the whole zip.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.meiqimonitor.data.CommonConvert;
import com.pelralia.meiqimonitor.data.ItemData;
import com.pelralia.meiqimonitor.data.ItemGroupData;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.CGMDetailContract;
import com.pelralia.meiqimonitor.mvp.model.BGHelper;
import com.pelralia.meiqimonitor.mvp.model.ILoadDataModel;
import com.pelralia.platform.clove.mvp.BasePresenter;
import com.pelralia.platform.clove.util.RxUtilCompat;
import com.pelralia.xplan.common.util.FormatUtil;
import com.pelralia.xplan.http.data.BloodGlucose;
import com.pelralia.xplan.http.data.Marker;
import com.pelralia.xplan.http.data.Reference;
import com.pelralia.xplan.http.http.core.RxUtil;
import com.pelralia.xplan.http.http.exceptions.CommonThrowableConsumer;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.reactivex.Maybe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CGMDetailPresenter extends BasePresenter<CGMDetailContract.View> implements CGMDetailContract.Presenter {

    /**
     * Serves the three lists; the presenter component sets it in inject().
     */
    @Inject
    ILoadDataModel loadDataModel;

    @Override
    protected void inject(){
        super.inject();
        ComponentHelper.newInstance().getPresenterComponent().inject(this);
    }

    @Override
    public void loadAllData(String sign){
        // Maybe.zip emits only when all three sources emit. If any source completes empty, the zip
        // completes with no item and neither view callback runs.
        addSubscribe(Maybe.zip(getReferences(sign), getMarkers(sign),loadBloodGlucoses(sign),
                new Function3<List<Reference>,List<Marker>,List<BloodGlucose>, List<MultiItemEntity>>() {
                    @Override
                    public List<MultiItemEntity> apply(List<Reference> references, List<Marker> markers, List<BloodGlucose> bloodGlucoses) throws Exception {
                        // The readings are not part of the list. They are stored in the shared
                        // BGHelper before the list is built, so the helper holds the matching
                        // readings by the time onLoadMarkerAndReference runs.
                        BGHelper.getInstance().setData(bloodGlucoses);
                        return createData(references, markers);
                    }
                })
                .compose(RxUtil.<List<MultiItemEntity>>rxSchedulerHelperForMay())
                .compose(RxUtilCompat.<List<MultiItemEntity>>rxProgressDialogForMaybe(mView))
                .subscribe(new Consumer<List<MultiItemEntity>>() {
                    @Override
                    public void accept(List<MultiItemEntity> data) throws Exception {
                      mView.onLoadMarkerAndReference(data);
                    }
                }, new CommonThrowableConsumer() {
                    @Override
                    public void onError(String message) {
                        mView.onLoadMarkerAndReferenceFail(message);
                    }
                }));
    }

    /**
     * Passes the sign with 0 and false unchanged to the model. Any error becomes an empty list, so
     * the zip still gets a value.
     */
    private Maybe<List<BloodGlucose>> loadBloodGlucoses(String sign){
        return loadDataModel.loadBloodGlucoses(sign,0,false)
                .onErrorReturn(new io.reactivex.functions.Function<Throwable, List<BloodGlucose>>() {
                    @Override
                    public List<BloodGlucose> apply(Throwable throwable) throws Exception {
                        return new ArrayList<>();
                    }
                });
    }

    /**
     * Same error handling as loadBloodGlucoses: a failed marker load yields an empty list.
     */
    private Maybe<List<Marker>> getMarkers(String sign){
        return loadDataModel.loadMarkers(sign,0)
                .onErrorReturn(new io.reactivex.functions.Function<Throwable, List<Marker>>() {
                    @Override
                    public List<Marker> apply(Throwable throwable) throws Exception {
                        return new ArrayList<>();
                    }
                });
    }

    /**
     * Same error handling: a failed reference load yields an empty list rather than failing the
     * zip.
     */
    private Maybe<List<Reference>> getReferences(String sign){
        return loadDataModel.loadReferences(sign,0)
                .onErrorReturn(new io.reactivex.functions.Function<Throwable, List<Reference>>() {
                    @Override
                    public List<Reference> apply(Throwable throwable) throws Exception {
                        return new ArrayList<>();
                    }
                });
    }


    /**
     * Groups markers and references by calendar day. Each item's time is formatted with the
     * yyyy-MM-dd pattern and used as a HashMap key, so both kinds of item from the same day end up
     * in one ItemGroupData. For example, a marker and a reference from one day plus a marker from
     * the day before give two groups. The later day comes first and holds its two items newest
     * first, followed by the earlier day with its single marker.
     */
    private List<MultiItemEntity> createData(List<Reference> references, List<Marker> markers){
        List<MultiItemEntity> list = new ArrayList<>();
        HashMap<String,List<ItemData>> hashMap = new HashMap<>();
        // A null or empty marker list is skipped, so references alone still produce groups.
        if (markers != null && markers.size()>0){
            for (int i = 0; i<markers.size(); i++){
                Marker marker = markers.get(i);
                String date = FormatUtil.dateToStr(marker.getMarkerTime(),"yyyy-MM-dd");
                ItemData data = CommonConvert.toItemData(marker);
                // An existing day gets the item appended; the first item of a day creates that
                // day's list.
                if (hashMap.containsKey(date)){
                    hashMap.get(date).add(data);
                } else {
                    List<ItemData> dayItems = new ArrayList<>();
                    dayItems.add(data);
                    hashMap.put(date,dayItems);
                }
            }
        }
        // A null or empty reference list is skipped in the same way, and both lists empty gives an
        // empty result.
        if (references != null && references.size()>0){
            for (int j = 0; j<references.size(); j++){
                Reference reference = references.get(j);
                String date = FormatUtil.dateToStr(reference.getTime(),"yyyy-MM-dd");
                ItemData data = CommonConvert.referenceToItemData(reference);
                if (hashMap.containsKey(date)){
                    hashMap.get(date).add(data);
                } else {
                    List<ItemData> dayItems = new ArrayList<>();
                    dayItems.add(data);
                    hashMap.put(date,dayItems);
                }
            }
        }
        // HashMap iteration order is arbitrary, so groups are added unordered here and sorted
        // afterwards.
        Iterator<Map.Entry<String,List<ItemData>>> iterator = hashMap.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String,List<ItemData>> entry = iterator.next();
            String key = entry.getKey();
            List<ItemData> values = entry.getValue();
            if (values != null && values.size()>0){
                // newest first within a day
                Collections.sort(values, new Comparator<ItemData>() {
                    @Override
                    public int compare(ItemData o1, ItemData o2) {
                        long timeStamp1 = o1.getTimestamp();
                        long timeStamp2 = o2.getTimestamp();
                        // The arguments are swapped to give descending order. Long.compare avoids
                        // the overflow that subtracting two longs could cause.
                        return Long.compare(timeStamp2, timeStamp1);
                    }
                });
                // Each day list was created holding one item, so every day in the map becomes a
                // group.
                ItemGroupData groupData = new ItemGroupData();
                groupData.setDate(key);
                for (int m = 0; m<values.size(); m++){
                    groupData.addSubItem(values.get(m));
                }
                list.add(groupData);
            }
        }

        // Every element is an ItemGroupData, so the cast holds. Comparing o2 to o1 puts the latest
        // day first, because strings in the fixed yyyy-MM-dd pattern sort in date order.
        Collections.sort(list, new Comparator<MultiItemEntity>() {
            @Override
            public int compare(MultiItemEntity o1, MultiItemEntity o2) {
                return ((ItemGroupData)o2).getDate().compareTo(((ItemGroupData)o1).getDate());
            }
        });

        return list;
    }


}
