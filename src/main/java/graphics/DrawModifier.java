package graphics;

/**
 * A modifier element that draws into the scope passed as a parameter.
 */
public interface DrawModifier extends q3.m_2.b_2 {
    void draw(z3.c_2 context);
}
