package app.data.flow;

import ci0.e_2;

public interface Action {

    Object run(DataSource source, e_2 continuation);
}
