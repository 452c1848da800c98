/*
 * Binds a list of LinhaBloqueios records to rows of a list widget, showing contact name, phone,
 * SMS text, date-time and an icon per row. getCount, getItem and getItemId read straight from the
 * list passed in, and getView builds each row from the l_linha_bloqueios layout.
 */
package net.welvovio.callblocker.lite.linha;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.welvovio.callblocker.lite.activity.R;

public class LinhaBloqueiosAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, so changes to the caller's list show once the widget is told the data
	 * changed.
	 */
	private List<LinhaBloqueios> linhas;
	
	public LinhaBloqueiosAdapter(Context contexto, List<LinhaBloqueios> listaLinhas){
		context = contexto;
		linhas = listaLinhas;
	}
	
	@Override
	public int getCount() {
		return linhas.size();
	}

	@Override
	public Object getItem(int position) {
		return linhas.get(position); 
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LinhaBloqueios linha = linhas.get(position);
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.l_linha_bloqueios, null);
		
		TextView  linhaSMS      = (TextView) view.findViewById(R.id.linhaSMS);
		TextView  linhaDataHora = (TextView) view.findViewById(R.id.linhaDataHora);
		TextView  linhaTelefone = (TextView) view.findViewById(R.id.linhaTelefone);
		TextView  linhaNome     = (TextView) view.findViewById(R.id.linhaNome);
		ImageView icone_linha   = (ImageView) view.findViewById(R.id.icone_linha);
		
		linhaNome.setText(linha.getNomeContato());
		linhaTelefone.setText(linha.getTelefoneContato());
		linhaSMS.setText(linha.getSms());		
		linhaDataHora.setText(linha.getDataHora());
		
		icone_linha.setImageResource(linha.getImagem());
		
		// Only a null SMS hides the text view; an empty string leaves it visible, still taking
		// space.
		if (linha.getSms() == null){
			linhaSMS.setVisibility(View.GONE);
		}
		else{
			linhaSMS.setVisibility(View.VISIBLE);
		}
		
		return view;
	}

}
