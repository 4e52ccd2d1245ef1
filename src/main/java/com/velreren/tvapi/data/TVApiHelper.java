/*
 * Fetches one page of VIP channel albums through chained asynchronous VrsHelper calls and reports
 * either an ApiResultAlbumList or an ApiException to the caller's callback. A first request loads
 * the channel's labels and picks a data id and data type from them. A "RESOURCE" type then loads
 * labels from channelLabelsLive and pages them locally, while a "COLLECTION" type asks
 * playListQipuPage for the page, so paging happens on the server. The singleton holds no state, so
 * each request's data lives only in its callback closures.
 */
package com.velreren.tvapi.data;

import android.annotation.SuppressLint;

import com.velreren.tvapi.tv2.TVApi;
import com.velreren.tvapi.tv2.model.AlbumList;
import com.velreren.tvapi.tv2.result.ApiResultAlbumList;
import com.velreren.tvapi.vrs.IVrsCallback;
import com.velreren.tvapi.vrs.VrsHelper;
import com.velreren.tvapi.vrs.model.ChannelLabel;
import com.velreren.tvapi.vrs.model.PlayListQipu;
import com.velreren.tvapi.vrs.model.VipPlayList;
import com.velreren.tvapi.vrs.model.VrsAlbum;
import com.velreren.tvapi.vrs.result.ApiResultChannelLabels;
import com.velreren.tvapi.vrs.result.ApiResultPlayListQipu;
import com.velreren.video.api.ApiException;
import com.velreren.video.api.IApiCallback;

import java.util.List;

public class TVApiHelper {
    /**
     * Created eagerly; the private constructor leaves get() as the only way to obtain it.
     */
    private final static TVApiHelper instance = new TVApiHelper();
    public static TVApiHelper get(){
        return instance;
    }

    private TVApiHelper(){}


    /**
     * channelId goes to the first label request; page and pageSize are used later by whichever
     * branch the label data selects, and each branch ends by passing either a result or an
     * ApiException to callback.
     */
    public void vipChannelData(final IApiCallback<ApiResultAlbumList> callback,String channelId,final int page,final int pageSize){
        VrsHelper.channelLabelsFilter.call(new IVrsCallback<ApiResultChannelLabels>(){
            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(ApiResultChannelLabels apiResultChannelLabels) {

                // Empty defaults let the isEmpty check below tell whether a usable recommended VIP
                // label was found.
                String vip_dataId="";
                String vip_dataType="";
                if(apiResultChannelLabels!=null&&apiResultChannelLabels.getChannelLabels()!=null){
                    List<ChannelLabel> ls = apiResultChannelLabels.getChannelLabels().getChannelLabelList();
                    if(ls!=null&&ls.size()>0){
                        // The loop has no break, so when several VIP labels are named "推荐" the
                        // last one's values are kept.
                        for(ChannelLabel label:ls){
                            if(label.isVipTags()&&label.itemName.equals("推荐")){
                                vip_dataId=label.itemKvs.vip_dataId;
                                vip_dataType=label.itemKvs.vip_dataType;
                            }
                        }

                        // Falls back to the first label both when nothing matched and when the
                        // matched label carried an empty data id.
                        if(vip_dataId.isEmpty()){
                            vip_dataId=ls.get(0).itemKvs.vip_dataId;
                            vip_dataType=ls.get(0).itemKvs.vip_dataType;
                        }

                        // Any data type other than "RESOURCE" or "COLLECTION" ends in the same
                        // data error as missing labels.
                        if(vip_dataType.equals("RESOURCE")){
                            String session;
                            // The session value is passed as the last argument of the
                            // channelLabelsLive request: "3.0" when the property reports live
                            // shown, otherwise "1.0".
                            if(TVApi.getTVApiProperty().isShowLive()){
                                session="3.0";
                            }else{
                                session="1.0";
                            }
                            VrsHelper.channelLabelsLive.call(new IVrsCallback<ApiResultChannelLabels>() {
                                @SuppressLint("DefaultLocale")
                                @Override
                                public void onSuccess(ApiResultChannelLabels result) {
                                    List<ChannelLabel> ls;
                                    if (result != null && result.getChannelLabels() != null &&
                                            (ls=result.getChannelLabels().getChannelLabelList()) != null){
                                        AlbumList list=new AlbumList();
                                        for(int i=0;i<ls.size();i++) {
                                            // Pages are 1-based: page 2 with pageSize 10 keeps
                                            // indices 10 through 19, and a page past the end
                                            // yields an empty list that is still reported as
                                            // success.
                                            if (i>=(page-1)*pageSize&&i<page*pageSize){
                                                ChannelLabel label=ls.get(i);
                                                VrsAlbum al = new VrsAlbum();
                                                al.tvQid = label.itemKvs.vrs_library_id;
                                                // A "sina" source with sina info present builds
                                                // VipInfo from that info; every other label builds
                                                // it from length type, length value and DRM fields.
                                                if(label.itemKvs.vipSource.equals("sina")&&label.itemKvs.getSinaInfo()!=null){
                                                    al.vipInfo = new VrsAlbum.VipInfo(label.itemKvs.getSinaInfo());
                                                }else{
                                                    al.vipInfo = new VrsAlbum.VipInfo(label.itemKvs.vip_lengthType, label.itemKvs.vip_lengthValue, label.itemKvs.vipDrm);
                                                }
                                                al.name=label.itemKvs.vip_name;
                                                al.describe=label.itemKvs.vip_desc;
                                                list.add(al);
                                            }
                                        }
                                        // The return keeps the data error below from also being
                                        // sent after a success.
                                        callback.onSuccess(new ApiResultAlbumList(list));
                                        return;
                                    }
                                    // Reached when the live result, its label container or its
                                    // label list is null; every data error here uses the same
                                    // "-100" and "200" codes.
                                    callback.onException(new ApiException("data error","-100","200",null));
                                }

                                @Override
                                public void onException(ApiException exception) {
                                    callback.onException(exception);
                                }
                            }, vip_dataId,"0",session);
                        }else if(vip_dataType.equals("COLLECTION")){
                            // Unlike the RESOURCE branch, page and pageSize are sent as strings to
                            // the server and the returned albums are not sliced again here.
                            VrsHelper.playListQipuPage.call(new IVrsCallback<ApiResultPlayListQipu>() {
                                @Override
                                public void onSuccess(ApiResultPlayListQipu apiResultPlayListQipu) {
                                    PlayListQipu pl=apiResultPlayListQipu.getPlayListQipu();
                                    if(pl==null){
                                        callback.onException(new ApiException("data error","-100","200",null));
                                        return;
                                    }
                                    VipPlayList vl=pl.getVipPlayList();
                                    // A play list without an album list is treated as a data error
                                    // rather than an empty page.
                                    if(vl==null||vl.getAlbumList()==null){
                                        callback.onException(new ApiException("data error","-100","200",null));
                                        return;
                                    }
                                    List<VipPlayList.ListAlbum> sl=vl.getAlbumList();
                                    AlbumList list=new AlbumList();
                                    for(VipPlayList.ListAlbum l:sl){
                                        VrsAlbum album=new VrsAlbum();
                                        album.tvQid=l.qid;
                                        // Only mPid is known for these albums, so the other two
                                        // VipInfo fields are empty strings.
                                        album.vipInfo=new VrsAlbum.VipInfo(l.mPid,"","");
                                        album.name=l.cname;
                                        list.add(album);
                                    }
                                    callback.onSuccess(new ApiResultAlbumList(list));
                                }

                                @Override
                                public void onException(ApiException e) {
                                    callback.onException(e);
                                }
                            },vip_dataId,String.valueOf(page),String.valueOf(pageSize),"0");
                        }else{
                            callback.onException(new ApiException("data error","-100","200",null));
                        }
                    }else{
                        callback.onException(new ApiException("data error","-100","200",null));
                    }
                }else{
                    callback.onException(new ApiException("data error","-100","200",null));
                }
            }

            @Override
            public void onException(ApiException e) {
                // Failures of the first label request reach the caller unchanged, so no later
                // request is made.
                callback.onException(e);
            }
        },channelId,"2","0");
    }
}
