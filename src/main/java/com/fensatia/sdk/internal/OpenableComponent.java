package com.fensatia.sdk.internal;

import java.io.IOException;

public interface OpenableComponent extends Component {

    void open() throws IllegalArgumentException, IOException;
}
