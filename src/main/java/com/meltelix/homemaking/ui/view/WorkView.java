/*
 * Receives a plain list of Work items, with no response wrapper or error message.
 */
package com.meltelix.homemaking.ui.view;

import com.meltelix.homemaking.data.bean.Work;

import java.util.List;

public interface WorkView extends BaseView {
    public void showWorks(List<Work> workList);
}
