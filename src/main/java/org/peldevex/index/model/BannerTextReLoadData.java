/*
 * IDoTask that replaces the stored banner texts with a given list. execute calls
 * BannerTextModel.reLoadData and returns null, and callback does nothing. The model is created
 * only by the two-argument constructor.
 */
package org.peldevex.index.model;

import android.content.Context;

import java.util.List;

import org.peldevex.common.base.baseTask.IDoTask;
import org.peldevex.index.view.dto.BannerTextDTO;

public class BannerTextReLoadData implements IDoTask {
    private  Context context;
    private List<BannerTextDTO> dtoList;

    private BannerTextModel bannerTextModel;

    public BannerTextReLoadData() {
    }

    public BannerTextReLoadData(Context context,List<BannerTextDTO> dtoList) {
        this.context=context;
        this.dtoList = dtoList;
        bannerTextModel=new BannerTextModel(context);
    }

    @Override
    public String execute() {
        bannerTextModel.reLoadData(dtoList);
        return null;
    }

    @Override
    public void callback(String result) {

    }
}
