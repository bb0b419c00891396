package settlementdetail;

import com.valtevel.brasarex.dto.response.ResponseSettlementItem;

/**
 * Loads a settlement and sends its status changes (send to a supervisor, approve or reject).
 */
public interface SettlementDetailModelContract {
    void attachPresenter(SettlementDetailPresenterContract presenter);

    ResponseSettlementItem fetchSettlement(String settlementId);

    void sendSettlement(String settlementId, String supervisorId);

    void approveSettlement(String approverId, String settlementId, String reason);
}
