/*
 * Contract for adding, changing, deleting and finding blocked contacts, including a lookup
 * filtered by block type, implemented by ContatoBloqueadoAdapter.
 */
package net.welvovio.callblocker.lite.persistence;

import java.util.List;

import net.welvovio.callblocker.lite.model.ContatoBloqueado;

public interface IContatoBloqueadoAdapter {

	public long incluir(ContatoBloqueado contatoBloqueado);
	
	public int alterar(ContatoBloqueado contatoBloqueado);
	
	public int excluir(String id);
	
	public int excluirTudo();
	
	public ContatoBloqueado buscaoPorId(Integer id);
	
	public List<ContatoBloqueado> buscaoListaContatoBloqueado();

	public List<ContatoBloqueado> buscaoListaContatoBloqueadoPorTipoBloqueio(String tipo);
}
