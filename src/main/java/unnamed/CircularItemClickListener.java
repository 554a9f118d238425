package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerix.model.GonGao;
import com.pelrerix.view.user.NoticeActivity;
import com.pelrerix.view.xiaoxi.CircularFragment;

/**
 * 点击公告：提交查看记录并打开公告内容
 */
public class CircularItemClickListener implements AdapterView.OnItemClickListener {
    private final CircularFragment fragment;

    public CircularItemClickListener(CircularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GonGao gg = CircularFragment.announcements.get(position);
        fragment.viewNotice(gg.gg_id);
        Intent intent = new Intent(fragment.getActivity(), NoticeActivity.class);
        intent.putExtra("GGNR", gg.gg_nr);
        fragment.startActivity(intent);
    }
}
