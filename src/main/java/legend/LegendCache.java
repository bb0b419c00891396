package legend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import legendusecases.ItemRepository;
import worklegendmodel.EdgeDto;

/**
 * The calendar legend the vacations calendar received (legend name to its colour), stored as the
 * work calendar's legend entries that the legend panel the vacations screen opens shows. One
 * instance is shared through Koin.
 */
public class LegendCache {

    private final ItemRepository legends;

    public LegendCache(ItemRepository legends) {
        this.legends = legends;
    }

    public void setLegend(Map<String, String> legend) {
        List<EdgeDto> entries = new ArrayList<>();
        for (Map.Entry<String, String> entry : legend.entrySet()) {
            entries.add(new EdgeDto(entries.size(), entry.getValue(), entry.getKey()));
        }
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> legends.invoke(entries, continuation));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
