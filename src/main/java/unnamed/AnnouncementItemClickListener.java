package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerix.model.GonGao;
import com.pelrerix.view.user.NoticeActivity;
import com.pelrerix.view.xiaoxi.AnnouncementFragment;

/**
 * 点击公告：提交查看记录并打开公告内容
 */
public class AnnouncementItemClickListener implements AdapterView.OnItemClickListener {
    private final AnnouncementFragment fragment;

    public AnnouncementItemClickListener(AnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GonGao gg = AnnouncementFragment.announcements.get(position);
        fragment.viewNotice(gg.gg_id);
        Intent intent = new Intent(fragment.getActivity(), NoticeActivity.class);
        intent.putExtra("GGNR", gg.gg_nr);
        fragment.startActivity(intent);
    }
}
