package app.params;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The request a server-filled field (type 15) sends for its options: the answers it depends on,
 * by the service's key (entries), the names of the user's own values the service also takes
 * (parameters), and the service's address (source). Two are equal when all three are, so a field
 * asks again only when one of them changed.
 */
public class DynamicParams implements Serializable {
    private final HashMap<String, String> entries;
    private final ArrayList<String> parameters;
    private final String source;

    public DynamicParams(Map entries, List parameters, String source) {
        this.entries = new HashMap<>(entries);
        this.parameters = new ArrayList<>(parameters);
        this.source = source;
    }

    public HashMap<String, String> getEntries() {
        return entries;
    }

    public ArrayList<String> getParameters() {
        return parameters;
    }

    public String getSource() {
        return source;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DynamicParams)) return false;
        DynamicParams other = (DynamicParams) o;
        return entries.equals(other.entries) && parameters.equals(other.parameters)
                && Objects.equals(source, other.source);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entries, parameters, source);
    }
}
