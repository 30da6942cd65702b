/*
 * Generic RecyclerView adapter that inflates one fixed layout for every item and builds each view
 * holder by reflection. The holder class is read from the first type argument that a subclass
 * gives to ItemAdapter. The holder is created through its one-View constructor, and each bind
 * passes that position's item to the holder's bindData.
 */
package com.nortedex.qht.Adapter.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortedex.qht.view.recycler.BaseRecyclerAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class ItemAdapter<E extends ItemViewHolder<F>,F> extends BaseRecyclerAdapter<E,F> {
  private Class<E> viewHoldClass;
  private int mLayoutId;

  public ItemAdapter(List<F> mDataList,int layoutId){
  super(mDataList);
    this.mLayoutId = layoutId;
  }

  private Class<E> getViewHoldClass(){
    if(viewHoldClass==null){
      Type genType = getClass().getGenericSuperclass();
      // Works only when the runtime class directly extends ItemAdapter with concrete type
      // arguments, otherwise these casts throw; the result is cached after the first call.
      viewHoldClass = (Class<E>) ((ParameterizedType)genType).getActualTypeArguments()[0];
    }
    return viewHoldClass;
  }

  @Override
  public E createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
    View view = inflater.inflate(mLayoutId,parent,false);
    return createInstance(getViewHoldClass(),view);
  }

  @Override
  public void onBindViewHolder(E holder, int position,F data) {
    holder.bindData(data);
  }

  public static <E> E createInstance(Class<E> cls,View view) {
    E obj = null;
    try {
        // The holder class needs a constructor taking exactly one View; on any failure the stack
        // trace is printed and null is returned.
        Constructor<E> c = cls.getDeclaredConstructor(View.class);
      obj = c.newInstance(view);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return obj;
  }
}
