/*
 * Looks up the tapped template through the setup task's activity and adapter, starts its effect
 * with the template's title, enabled flag and the template message string, then marks the session
 * modified and names it after the template.
 */
package com.appspot.swisscodemonkeys.warp;

import android.view.View;
import android.widget.AdapterView;

final class TemplateClickListener implements AdapterView.OnItemClickListener {
  private SetupAdapterTask task;

  TemplateClickListener(SetupAdapterTask setupAdapterTask) {
    task = setupAdapterTask;
  }

  @Override
  public final void onItemClick(
      AdapterView<?> parent, View view, int position, long id) {
    TemplateInfo template =
        task.activity.templateAdapter.getTemplate(position);
    // The template is started before the session is marked modified and given its name.
    task.activity.loadEffect(template.getTitle(),
        template.isEnabled(),
        task.activity.getString(StringIds.templateMessage));
    task.activity.session.setModified(true);
    task.activity.session.setName(template.getTitle());
  }
}
