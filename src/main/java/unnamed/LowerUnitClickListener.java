package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelrerix.model.Group;
import com.pelrerix.view.mine.organizationalAuthority.JurisdictionActivity;
import com.pelrerix.view.mine.organizationalAuthority.LowerUnitFragment;

/**
 * Opens a lower unit (its ZID is the unit number) on the same unit screen.
 */
public class LowerUnitClickListener implements GroupAdapter.OnItemClickListener {
    private final LowerUnitFragment fragment;

    public LowerUnitClickListener(LowerUnitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < 0) {
            return;
        }
        Group unit = fragment.units.get(position);
        Intent intent = new Intent(fragment.getActivity(), JurisdictionActivity.class);
        intent.putExtra("isShouc", false);
        intent.putExtra("itap_dwbh", unit.getZID());
        intent.putExtra("itap_dwmc", unit.getZMC());
        fragment.startActivity(intent);
    }
}
