package unnamed;

import com.pelrerix.view.mine.groupManagement.ApplicationTransferActivity;

/**
 * Reply to applying for a member's move out of the group (QQLX=fqsqbdxz).
 */
public class TransferRequestCallback extends ReplyCallback {

    public TransferRequestCallback(ApplicationTransferActivity activity) {
        super(activity.handler, TransferHandler.SENT);
    }
}
