package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.pelrerix.view.find.PeopleCheckFragment;

import cn.com.senter.model.IdentityCardZ;

/**
 * 读身份证：后台由读卡器解码，读到的卡号填入输入框，否则按读卡器的错误码提示
 */
public class ReadCardTask extends AsyncTask<Void, Void, String> {
    private final PeopleCheckFragment fragment;
    private final Intent intent;

    public ReadCardTask(PeopleCheckFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    protected String doInBackground(Void... params) {
        return PeopleCheckFragment.getNfcReader(fragment).readCardWithIntent(intent);
    }

    @Override
    protected void onPostExecute(String result) {
        PeopleCheckFragment.setReadTask(fragment, null);
        if (result.startsWith("{")) {
            PeopleCheckFragment.showCard(fragment, JSON.parseObject(result, IdentityCardZ.class));
        } else {
            PeopleCheckFragment.showResultError(fragment, result);
        }
    }
}
