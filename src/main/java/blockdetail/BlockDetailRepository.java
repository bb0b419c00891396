package blockdetail;

import java.util.ArrayList;

/**
 * Sends a block's answers and its questions' order for a completed user period.
 */
public interface BlockDetailRepository {
    void setListener(BlockDetailListener listener);

    void saveAnswers(int userPeriodCompletedId, int blockId, ArrayList answers, String comment, boolean mustFinish);

    void sendOrder(int userPeriodCompletedId, int blockId, ArrayList answers, boolean mustFinish);
}
