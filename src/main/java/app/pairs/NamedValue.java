/*
 * Pairs a name with a value of any type; both are set in the constructor and only read afterwards.
 */
package app.pairs;

public class NamedValue
{
    private String name;
    private Object value;

    public NamedValue(String name, Object value)
    {
        this.name = name;
        this.value = value;
    }

    public Object getValue()
    {
        return value;
    }

    public String getName()
    {
        return name;
    }
}
