package unnamed;

import com.pelrerix.view.convenience.lostandfound.AddLostAndFoundActivity;

/**
 * Off the main thread: packs the picked photos and sends the found item (under the logged-in
 * user, at the current position).
 */
public class SubmitTask implements Runnable {
    private final AddLostAndFoundActivity activity;
    private final String goodsName;
    private final String findGoodsPhone;
    private final String findGoodsName;
    private final String findGoodsAddress;

    public SubmitTask(AddLostAndFoundActivity activity, String goodsName, String findGoodsPhone,
            String findGoodsName, String findGoodsAddress) {
        this.activity = activity;
        this.goodsName = goodsName;
        this.findGoodsPhone = findGoodsPhone;
        this.findGoodsName = findGoodsName;
        this.findGoodsAddress = findGoodsAddress;
    }

    @Override
    public void run() {
        AddLostAndFoundActivity.upload(activity, goodsName, findGoodsPhone, findGoodsName, findGoodsAddress,
                AddLostAndFoundActivity.getUsername(activity), ApiConfig.longitude, ApiConfig.latitude);
    }
}
